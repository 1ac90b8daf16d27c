/*
 * Shows the member-or-not choice: it sets a short timeout and turns each choice into a
 * MemberViewModel event, which either shows the code page or finishes the member flow.
 */
package cn.com.pelribex.buffet.page.member;

import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.NotMemberBindingBase;

public class SelectFragment extends MemberFragment<NotMemberBindingBase> {
    /**
     * 6000 ms, sent through timeoutEvent when the page is built.
     */
    private final long timeout = 6000L;

    @Override
    protected void initView(View view) {
        getMemberViewModel().timeoutEvent.setValue(timeout);

        binding.memberLayout.setOnClickListener(this::onCodeClick);
        binding.notMemberLayout.setOnClickListener(this::onCancelClick);
    }

    private void onCodeClick(View v) {
        getMemberViewModel().showCodeEvent.setValue(true);
    }

    private void onCancelClick(View v) {
        getMemberViewModel().finishEvent.setValue(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_select;
    }
}
