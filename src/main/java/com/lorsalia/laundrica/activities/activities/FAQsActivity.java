/*
 * Fetches the FAQ list from the getFaqs endpoint and shows each entry as one text row, question
 * above answer, in the shared list layout titled "FAQs".
 */
package com.lorsalia.laundrica.activities.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalia.laundrica.R;
import com.lorsalia.laundrica.activities.Intervaces.IFaqs;
import com.lorsalia.laundrica.activities.beans.FaqsBean;
import com.lorsalia.laundrica.activities.services.Faqs;
import com.lorsalia.laundrica.activities.utils.UtilPropertyLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the questions users often ask, each with its answer.
 */
public class FAQsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Kept local because only the single request made in onCreate needs it; it stays null if
        // loading the properties throws.
        String ip = null;
        try {
            UtilPropertyLoader.getInstance();
            UtilPropertyLoader.getProperty(this);
            ip = UtilPropertyLoader.IP;
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.imgNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txtTitle)).setText("FAQs");
        final ListView listView = findViewById(R.id.listView);
        // The callback fills the list once, because the FAQs are fetched only when the screen is
        // created, not on resume.
        new Faqs(new IFaqs() {
            @Override
            public void setListenr(ArrayList<FaqsBean> faqBeans) {
                ArrayList<String> rows = new ArrayList<>();
                for (FaqsBean bean : faqBeans)
                    rows.add(bean.getQuestion() + "\n" + bean.getAnswer());
                listView.setAdapter(new ArrayAdapter<>(FAQsActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }).execute(ip + "/getFaqs");
    }
}
