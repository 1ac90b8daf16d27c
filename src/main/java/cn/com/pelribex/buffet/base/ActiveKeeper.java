package cn.com.pelribex.buffet.base;

/**
 * 活动保持者.
 */
public interface ActiveKeeper {


    /**
     * 保持活动
     */
    void keepActive();


}
