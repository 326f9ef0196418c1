/*
 * Wraps one post for the detail screen: its author, its text, either a video with cover and size
 * or a list of images, and the like, reply and follow counters. islike and favor_num are the only
 * settable fields. A like or unlike can therefore be shown at once by writing the new flag and
 * count into this same object.
 */
package com.lorleno.model;

import java.util.List;

/**
 * One post with its counters, as getDynamicInfo returns it for the detail screen. The keys are
 * those of a DynamicBean row; isFollow tells whether the viewer follows the poster ("0" no,
 * "1" following, "2" mutual).
 */
public class ItemDynamicBean {

    private String code;
    private String message;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String bid;
        private String uid;
        private String u_url;
        private String u_nickname;
        private String time_str;
        private String content;
        private String video_url;
        private String video_screens;
        /**
         * width and height come as strings and must be parsed before they give a size or aspect
         * ratio. For example, "720" and "1280" give 720 / 1280 = 0.5625.
         */
        private String width;
        private String height;
        /**
         * A count kept as a string beside images. Nothing here keeps it equal to images.size().
         */
        private String pic_num;
        private List<ImagesBean> images;
        private String islike;
        private String favor_num;
        private String reply_num;
        private String isFollow;

        public String getBid() {
            return bid;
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

        public String getTime_str() {
            return time_str;
        }

        public String getContent() {
            return content;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_screens() {
            return video_screens;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getPic_num() {
            return pic_num;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * Change this together with setFavor_num so the flag and the count never disagree. For
         * example, after liking a post at "4", store the count that FavorBean's result returns,
         * such as "5".
         */
        public void setIslike(String islike) {
            this.islike = islike;
        }

        public String getIslike() {
            return islike;
        }

        public void setFavor_num(String favor_num) {
            this.favor_num = favor_num;
        }

        public String getFavor_num() {
            return favor_num;
        }

        public String getReply_num() {
            return reply_num;
        }

        public String getIsFollow() {
            return isFollow;
        }

        /**
         * Two urls per image, z_image and o_image. Nothing here says which one to show.
         */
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
