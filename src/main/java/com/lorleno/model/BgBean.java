package com.lorleno.model;

import java.util.List;

/**
 * The preset backgrounds of bgOnline. key is the image URL; selected is screen state only and
 * never comes from the server.
 */
public class BgBean {

    private String code;
    private String message;
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String key;
        private boolean selected;

        public String getKey() {
            return key;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean getSelected() {
            return selected;
        }
    }
}
