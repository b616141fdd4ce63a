package com.torrevia.videopename.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompatActivity, so that they take the AppCompat theme.
 */
public class BaseActivity extends AppCompatActivity {
}
