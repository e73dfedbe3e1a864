/*
 * Supplies three guide pages to GuideBaseActivity. Each page is a separate inflation of the same
 * layout, and bindGuidePage fills it with its own logo, title and description resources. The order
 * of the returned list is the order in which the pages are handed to the base class.
 */
package com.galnerex.caidou.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readboy.oral.R;
import com.galnerex.caidou.ui.base.GuideBaseActivity;

import java.util.ArrayList;

/**
 * Description: 引导界面
 */
public class GuideActivity extends GuideBaseActivity {

    @Override
    protected ArrayList<View> createPageViews() {
        // Inflating the layout once per page gives each page its own view tree, so one page's
        // widgets are never shared with another page.
        View view_1 = LayoutInflater.from(this).inflate(R.layout.guide_layout_1, null);
        View view_2 = LayoutInflater.from(this).inflate(R.layout.guide_layout_1, null);
        View view_3 = LayoutInflater.from(this).inflate(R.layout.guide_layout_1, null);
        bindGuidePage(view_1,R.drawable.ic_guide_logo_1,R.string.txt_guide_title_1,R.string.txt_guide_title_desc_1);
        bindGuidePage(view_2,R.drawable.ic_guide_logo_2,R.string.txt_guide_title_2,R.string.txt_guide_title_desc_2);
        bindGuidePage(view_3,R.drawable.ic_guide_logo_3,R.string.txt_guide_title_3,R.string.txt_guide_title_desc_3);
        // Pages are added in order one, two, three, matching the numbered logo and string
        // resources bound above.
        ArrayList<View> views = new ArrayList<>();
        views.add(view_1);
        views.add(view_2);
        views.add(view_3);
        return views;
    }

    /**
     * The view must contain the logo, title and description ids. If one is missing, findViewById
     * returns null and the following setter fails.
     */
    private void bindGuidePage(View view, int logoId, int titleId, int titleDescId){
        ImageView iv_logo = view.findViewById(R.id.id_guide_iv_logo);
        TextView txt_title = view.findViewById(R.id.id_guide_txt_title);
        TextView txt_title_desc = view.findViewById(R.id.id_guide_txt_title_desc);
        iv_logo.setImageResource(logoId);
        txt_title.setText(titleId);
        txt_title_desc.setText(titleDescId);
    }
}
