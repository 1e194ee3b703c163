/*
 * Displays one promoted app as a page of the promotion pager: title, developer, message, icon and
 * banner image. The pager creates the page through create, which attaches the app. The app is
 * saved into and restored from the instance state, so a recreated page still has it. setupViews
 * finds the views, registers this fragment as their click listener and fills them; clicks open the
 * store page of the app or of its developer.
 */
package com.zenvinia.utility.promote;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvinia.utility.R;
import com.zenvinia.utility.fragment2.BaseFragment;

public class PromoteItemView extends BaseFragment implements View.OnClickListener
{
    private ImageView appIcon, featureImage;
    private TextView titleView, developerView, messageView;
    private Button installButton;
    /**
     * AppPromote is Serializable, so the app can go into the saved state bundle.
     */
    private PromoteManager.AppPromote app;
    private View contentView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_dialog_promote;
    }

    public void setApp(PromoteManager.AppPromote app) {
        this.app = app;
    }

    public static PromoteItemView create(PromoteManager.AppPromote app)
    {
        PromoteItemView fragment = new PromoteItemView();
        fragment.setApp(app);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored under "app", the same key restoreState reads back.
        outState.putSerializable("app", app);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        app = (PromoteManager.AppPromote) savedInstanceState.getSerializable("app");
    }

    @Override
    protected void setupViews(View rootView)
    {
        appIcon = (ImageView) rootView.findViewById(R.id.appIcon);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        developerView = (TextView) rootView.findViewById(R.id.tvDeveloperName);
        messageView = (TextView) rootView.findViewById(R.id.tvMessage);
        installButton = (Button) rootView.findViewById(R.id.btnInstall);
        featureImage = (ImageView) rootView.findViewById(R.id.feature_image);
        contentView = rootView.findViewById(R.id.app_content);
        installButton.setOnClickListener(this);
        appIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        developerView.setOnClickListener(this);
        contentView.setOnClickListener(this);

        // The views are filled right after they are found, so app must already be set by then.
        bindData();
    }

    private void bindData()
    {
        // If app is null, the first setText throws; the exception is printed and the views stay
        // empty.
        try {
            titleView.setText(app.title);
            developerView.setText(app.developer);
            messageView.setText(app.message);

            // The ImageLoader singleton loads the icon and banner asynchronously; PromoteManager
            // configures it before any dialog page is created.
            ImageLoader.getInstance().displayImage(app.iconApp, appIcon);
            ImageLoader.getInstance().displayImage(app.bannerImageUrl, featureImage);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View rootView)
    {
    }

    @Override
    public void onClick(View v)
    {
        try {
            int vId = v.getId();
            // Any click on the app itself opens its page; the developer name opens the developer's page
            if (vId == appIcon.getId() || titleView.getId() == vId ||
                    installButton.getId() == vId ||
                    contentView.getId() == vId) {
                StoreUtils.openAppPage(activity, app.packageName);
            } else if (vId == developerView.getId()) {
                // The developer name, not a package name, is passed to open the developer's page.
                StoreUtils.openDeveloperPage(activity, app.developer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
