/*
 * Shows one image full-screen in a zoomable PhotoView and closes the host activity when the
 * background is tapped. A caller passes the image path to init, which stores it in the argument
 * bundle. initView later reads it back, puts a fixed host prefix in front and hands the result to
 * the image loader, so init must run before the fragment's view is created. A tap reaches
 * onViewClicked, which sends the call through SingleClickAspect before doOnViewClicked finishes
 * the activity. ImmersionBar is set up in initView and released in onDestroy.
 */
package com.brilevia.batteryleasing.ui.rent;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.bm.library.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.brilevia.batteryleasing.R;
import com.brilevia.batteryleasing.base.MyLazyFragment;
import com.brilevia.batteryleasing.utils.common.ImageLoaderUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 大图查看器
 */
public class ImageViewPagerFragment extends MyLazyFragment {

    // Join point used by the single-click aspect around onViewClicked
    private static JoinPoint.StaticPart onViewClickedStaticPart;

    @BindView(R.id.image)
    PhotoView photoView;
    /**
     * Path read from the "url" argument; it is assigned only in initView.
     */
    private String url;

    static {
        // Builds the join-point description once when the class loads, so every click reuses
        // onViewClickedStaticPart instead of building it again.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory ties the join point to this source file name and class, and makeSJP
        // describes an execution of onViewClicked returning void.
        Factory factory = new Factory("ImageViewPagerFragment.java", ImageViewPagerFragment.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.brilevia.batteryleasing.ui.rent.ImageViewPagerFragment",
                        "", "", "", "void"), 84);
    }

    /**
     * The path goes into the argument bundle, not a field, so the framework keeps it if it
     * recreates the fragment; call this before the fragment is added.
     */
    public void init(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_viewpager;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        // init must have been called first: without arguments, getArguments() returns null and
        // this line throws.
        url = getArguments().getString("url");
        // The path is joined to the host prefix with no separator added, and a null path would
        // become the text "null" in the address.
        ImageLoaderUtils.display(getActivity(), photoView, "http://app.example" + url);
        // enable() switches on PhotoView's zoom gestures; without it the image cannot be zoomed.
        photoView.enable();
        // Sets the status-bar text colour to white on Flyme devices, consistent with
        // statusBarDarkFont returning false.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).init();
    }

    /**
     * The real click body, reached only through the closure that onViewClicked hands to the
     * aspect; it finishes the whole host activity, not just this fragment.
     */
    static final void doOnViewClicked(ImageViewPagerFragment fragment, JoinPoint joinPoint) {
        fragment.getActivity().finish();
    }

    @OnClick(R.id.iameg_viewpager_bg)
    public void onViewClicked() {
        try {
            // A new JoinPoint is built for each click with this fragment as both this and target,
            // then packed with the fragment into the args given to ImageViewPagerClickClosure.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // aroundJoinPoint receives the closure, so SingleClickAspect controls whether and when
            // doOnViewClicked runs.
            aspect.aroundJoinPoint(new ImageViewPagerClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // onViewClicked declares no exceptions, so any throwable from the aspect, checked or
            // not, passes unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that initView set up; super.onDestroy runs first.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean statusBarDarkFont() {
        // Returns false, consistent with the white status-bar font set in initView.
        return false;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
