package com.lorleno.model;

import java.util.List;

/**
 * One page of post notifications (dynamicMsgList): likes and comments others left on the user's
 * posts. pageCount is a decimal string.
 */
public class DynamicMsgBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String pageCount;
        private List<RstBean> rst;

        public String getPageCount() {
            return pageCount;
        }

        public List<RstBean> getRst() {
            return rst;
        }

        /**
         * Who did what to which post. type is "1" for a like and "2" for a comment, whose text
         * is in content. blog_content and blog_image (first picture, "" when none) preview the
         * post named by bid.
         */
        public static class RstBean {
            private String bid;
            private String type;
            private String uid;
            private String u_url;
            private String u_nickname;
            private String content;
            private String time_str;
            private String blog_content;
            private String blog_image;

            public String getBid() {
                return bid;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getU_url() {
                return u_url;
            }

            public String getU_nickname() {
                return u_nickname;
            }

            public String getContent() {
                return content;
            }

            public String getTime_str() {
                return time_str;
            }

            public String getBlog_content() {
                return blog_content;
            }

            public String getBlog_image() {
                return blog_image;
            }
        }
    }
}
