package com.zenmeren.wikiquiz.docs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.World;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DocsTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        openDocsTab();
        System.out.println("T0 " + (System.currentTimeMillis() - t0));
        clickText(docs.getView(), "Guides");
        clickText(docs.getView(), "Rules");
        Activity detail = nextStartedActivity();
        layout(detail);
        System.out.println("T00 " + (System.currentTimeMillis() - t0));
        click(detail.findViewById(R.id.show_doc_share_button));
        layout(detail);
        System.out.println("SHARE1 " + screenText(detail.findViewById(R.id.view_share_document_link)));
        ((EditText) detail.findViewById(R.id.et_dialog_add_link_name)).setText("For Ben");
        click(detail.findViewById(R.id.view_select_time).findViewById(R.id.view_background_xL));
        click(detail.findViewById(R.id.update_link));
        advance(1000);
        Intent share = shadowOf(detail).getNextStartedActivityForResult().intent;
        System.out.println("SHARED " + share + " " + ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        layout(detail);
        System.out.println("T1 " + (System.currentTimeMillis() - t0));
        click(detail.findViewById(R.id.show_doc_share_button));
        layout(detail);
        System.out.println("T2 " + (System.currentTimeMillis() - t0));
        System.out.println("LIST " + screenText(detail.findViewById(R.id.view_share_document_list)));
        android.support.v7.widget.RecyclerView links = detail.findViewById(R.id.recyclerview_doc_links);
        System.out.println("CHILDREN " + links.getChildCount() + " shown " + links.isShown());
        click(links.getChildAt(0).findViewById(R.id.iv_delete_link));
        layout(detail);
        System.out.println("AFTER DELETE " + screenText(detail.findViewById(R.id.view_share_document_list)) + " shown=" + detail.findViewById(R.id.view_share_document_list).isShown());
        for (Map<String, Object> r : BackendServer.store().requests()) if (String.valueOf(r.get("path")).contains("share")) System.out.println("REQ " + r.get("path") + " " + r.get("body"));
    }

    private void runService(Class<? extends android.app.Service> c) throws Exception {
        Intent si;
        do si = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!si.getComponent().getClassName().equals(c.getName()));
        System.out.println("SERVICE " + si);
        org.robolectric.Robolectric.buildService(c, si).create().startCommand(0, 1);
        String before = dialogText();
        for (int i = 0; i < 100 && dialogText().equals(before); i++) { Thread.sleep(50); settle(); }
        settle();
    }

    private static boolean sent(String path) {
        for (Map<String, Object> r : BackendServer.store().requests()) if (path.equals(r.get("path"))) return true;
        return false;
    }

    private AppCompatActivity menu;
    private DocManagerFragment docs;

    private void openDocsTab() throws Exception {
        menu = startLoggedIn();
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof DocManagerFragment) docs = (DocManagerFragment) f;
        }
        TabLayout tabs = menu.findViewById(R.id.tablayout_menu);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (World.getCurrent().getActiveTabs().get(i).getType() == 6) tabs.getTabAt(i).select();
        }
        layout(menu);
    }

    /** Clicks the open button of the document row showing name. */
    private void openDocument(String name) {
        layout(menu);
        View row = parentWithText(docs.getView(), name);
        while (row.findViewById(R.id.item_document_access_button) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.item_document_access_button));
    }

    private void clickText(View root, String label) {
        layout(menu);
        click(parentWithText(root, label));
        layout(menu);
    }

    /** The nearest clickable view holding a TextView that shows exactly label. */
    private static View parentWithText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = parentWithText(((ViewGroup) root).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        settle();
    }
}
