package com.lorleno.ui.home;

/**
 * The keyword screen of the vertical search: opens SearchMultiActivity with flag "2"
 * (Constant.verticalSearch).
 */
public class SearchVerticaActivity extends SearchActivity {
    {
        flag = "2";
    }
}
