/*
 * Connects BreakdownDetailsActivity's annotated views and click handlers once its layout is set.
 * bind looks up each view by its numeric resource id, casts it into the matching field and
 * attaches listeners that wrap the target. unbind clears only the three fields; the click
 * listeners stay on their views.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BreakdownDetailsActivity$$ViewBinder implements ViewBinder<BreakdownDetailsActivity> {
    @Override
    public void bind(Finder finder, BreakdownDetailsActivity target, Object source) {
        View view;
        // findRequiredView throws when a view is absent, naming the field or method in its
        // message.
        view = finder.findRequiredView(source, 2131492958, "field 'mTitle'");
        target.mTitle = finder.castView(view, 2131492958, "field 'mTitle'");
        view = finder.findRequiredView(source, 2131493003, "field 'mDesc'");
        target.mDesc = finder.castView(view, 2131493003, "field 'mDesc'");
        view = finder.findRequiredView(source, 2131493001, "field 'mImage'");
        target.mImage = finder.castView(view, 2131493001, "field 'mImage'");
        view = finder.findRequiredView(source, 2131492999, "method 'setSubmit'");
        view.setOnClickListener(new SubmitClickListener(this, target));
        view = finder.findRequiredView(source, 2131493318, "method 'setFinish'");
        view.setOnClickListener(new DetailsFinishClickListener(this, target));
    }

    @Override
    public void unbind(BreakdownDetailsActivity target) {
        target.mTitle = null;
        target.mDesc = null;
        target.mImage = null;
    }
}
