/*
 * Binds the three view fields of UnderchargingActivity from the given source and clears them again
 * on unbind.
 */
package keren.bodyguards.myapplication2.buletooth.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class UnderchargingActivity$$ViewBinder implements ViewBinder<UnderchargingActivity>{


    @Override
    public void bind(Finder finder, UnderchargingActivity target, Object source) {
        // findRequiredView throws when a view is absent, so binding stops at the first missing
        // one; castView casts each view to its field's type.
        target.mWebview = finder.castView(finder.findRequiredView(source, 2131492879, "field \'mWebview\'"), 2131492879, "field \'mWebview\'");
        target.mTitle = finder.castView(finder.findRequiredView(source, 2131492958, "field \'mTitle\'"), 2131492958, "field \'mTitle\'");
        target.mTitleLift = finder.castView(finder.findRequiredView(source, 2131493318, "field \'mTitleLift\'"), 2131493318, "field \'mTitleLift\'");
    }

    @Override
    public void unbind(UnderchargingActivity target) {
        // Clearing the fields drops the activity's references to the views once it is unbound.
        target.mWebview = null;
        target.mTitle = null;
        target.mTitleLift = null;
    }
}
