/*
 * AspectJ around-closure whose run ignores its own arguments and hands the fragment and join point
 * captured at construction, in state slots 0 and 1, to ImageViewPagerFragment.doOnViewClicked,
 * returning null.
 */
package com.brilevia.batteryleasing.ui.rent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageViewPagerClickClosure extends AroundClosure {
    public ImageViewPagerClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImageViewPagerFragment.doOnViewClicked((ImageViewPagerFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
