/*
 * Base for tab fragments: keeps the attaching context, inflates the subclass's layout and calls
 * initView once the view exists.
 */
package com.ixrator.doctor.exam.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Context context;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so initView may look up views through requireView.
        initView();
    }
}
