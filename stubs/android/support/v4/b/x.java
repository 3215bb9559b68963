/*
 * Stand-in for the shrunk support library's DialogFragment (android.support.v4.b.x), which no
 * registry serves: the framework's android.app.DialogFragment does the work. The framework calls
 * its methods, they call the shrunk names, and those call the framework's own.
 */
package android.support.v4.b;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class x extends DialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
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
    public final void onDestroyView() {
        s();
    }

    public void s() {
        super.onDestroyView();
    }

    public final Dialog b() {
        return getDialog();
    }

    public final Activity j() {
        return getActivity();
    }

    public final Resources k() {
        return getResources();
    }

    public final Bundle i() {
        return getArguments();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final void a() {
        dismiss();
    }
}
