/*
 * Stand-in for the shrunk support library's Fragment (android.support.v4.b.y), which no registry
 * serves: the framework's android.app.Fragment does the work. The framework calls its methods,
 * they call the shrunk names, and those call the framework's own.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class y extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        e();
    }

    public void e() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        f();
    }

    public void f() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        q();
    }

    public void q() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        r();
    }

    public void r() {
        super.onPause();
    }

    public final Activity j() {
        return getActivity();
    }

    public final String a(int resId) {
        return getString(resId);
    }
}
