/*
 * Lets subclasses of an Object observer leave completion handling empty.
 */
package cn.com.pelribex.buffet.model.observer;

import io.reactivex.Observer;

public abstract class BaseObjectObserver implements Observer<Object> {

    @Override
    public void onComplete() {

    }
}
