/*
 * Carries one page of group notices. Each row names its sender by uid, name and avatar url and
 * holds a default reason, free text, a time string and a state in show_opt. show_opt is the only
 * field with a setter. After a pending notice is accepted or rejected, the row can be updated in
 * place and redrawn without a refetch.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One page of group notices (roomMsg). pageCount is a decimal string.
 */
public class GroupNoticeBean {

    private String code;
    private String message;
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String pageCount;
        private List<RstEntity> rst;

        public String getPageCount() {
            return pageCount;
        }

        public List<RstEntity> getRst() {
            return rst;
        }

        /**
         * show_opt: "0" informational, "1" pending (can be accepted), "2" agreed, "3" rejected.
         */
        public static class RstEntity {
            private String mid;
            private String uid;
            private String name;
            private String url;
            private String reason_def;
            private String content;
            private String time_str;
            private String show_opt;

            public String getMid() {
                return mid;
            }

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getReason_def() {
                return reason_def;
            }

            public String getContent() {
                return content;
            }

            public String getTime_str() {
                return time_str;
            }

            /**
             * Moves a row from the pending "1" to "2" or "3". Any string is stored unchecked, so
             * only the four documented values keep the row meaningful.
             */
            public void setShow_opt(String show_opt) {
                this.show_opt = show_opt;
            }

            public String getShow_opt() {
                return show_opt;
            }
        }
    }
}
