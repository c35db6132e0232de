/*
 * Base class for dialog pages whose layout and views are found by resource name instead of
 * generated R ids. Subclasses fill in the named steps and may handle the back key or close the
 * dialog. The dialog hosts the page in OperationActivity, so back() closes the whole dialog.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * A dialog page whose layout and views are looked up by name. Once its view exists, it runs
 * initArgument, initView, initListener, initData and loadData in that order.
 */
public abstract class BaseFragment extends Fragment {

    private View rootView;

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle arguments);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout name with no matching resource makes getIdentifier return 0, and inflate then
        // fails. attachToRoot is false because the fragment manager attaches the view itself.
        rootView = inflater.inflate(ResourceUtils.getId(getLayoutId(), "layout"), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null when no arguments were set, so initArgument must accept null.
        initArgument(getArguments());
        initView();
        initListener();
        initData();
        loadData();
    }

    /**
     * Works only after onCreateView has set rootView; an earlier call throws NullPointerException.
     */
    protected View findViewById(String name) {
        return rootView.findViewById(ResourceUtils.getId(name, "id"));
    }

    /**
     * @return true when the back key is handled here and must not close the dialog
     */
    protected boolean onBackPressed() {
        return false;
    }

    protected void back() {
        // Finishing the host activity removes the dialog together with this fragment.
        getActivity().finish();
    }
}
