/*
 * Minimal activity that only inflates the activity_test layout from this library's own R class and
 * does no further setup.
 */
package com.zhihu.matisse.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zhihu.matisse.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
