package com.lorleno.model;

import java.util.List;

/**
 * One page of a post's comments (replyList). pageCount is a decimal string.
 */
public class CommentBean {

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
         * One comment: its author, text and the optional picture sent with it (replyBlog takes
         * one image), in the same keys the post rows use.
         */
        public static class RstBean {
            private String uid;
            private String u_url;
            private String u_nickname;
            private String content;
            private String time_str;
            private List<ImagesBean> images;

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

            public List<ImagesBean> getImages() {
                return images;
            }

            public static class ImagesBean {
                private String z_image;
                private String o_image;

                public String getZ_image() {
                    return z_image;
                }

                public String getO_image() {
                    return o_image;
                }
            }
        }
    }
}
