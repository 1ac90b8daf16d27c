/*
 * Lets subclasses of a Boolean observer leave completion handling empty.
 */
package cn.com.pelribex.buffet.model.observer;

import io.reactivex.Observer;

public abstract class BooleanObserver implements Observer<Boolean> {

    @Override
    public void onComplete() {

    }
}
