/*
 * Holds one page of a room listing: a code, a message and a ResultEntity with page counters and a
 * list of RstEntity rooms. The types only store and return what they are given, so every field
 * stays null until set and lists are shared by reference.
 */
package com.lorleno.model;

import java.util.List;

public class RoomBean {
	private String code;
	private String message;
	private ResultEntity result;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {
		/**
		 * page and pageCount are strings, and comparing them as text misorders pages: "10" sorts
		 * before "9". Parse both before deciding whether more pages remain.
		 */
		private String page;
		private String pageCount;
		/**
		 * Null until setRst runs. A null list fails on iteration where an empty one simply yields
		 * no rooms.
		 */
		private List<RstEntity> rst;

		public void setPage(String page) {
			this.page = page;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public void setRst(List<RstEntity> rst) {
			this.rst = rst;
		}

		public String getPage() {
			return page;
		}

		public String getPageCount() {
			return pageCount;
		}

		public List<RstEntity> getRst() {
			return rst;
		}

		public static class RstEntity {
			private String name;
			private String roomid;
			private String descriptionname;
			/**
			 * num and max are strings here, unlike the int fields of ProfileCardBean's
			 * RoomsEntity, so parse them before comparing occupancy against the limit.
			 */
			private String num;
			private String max;
			private String gameurl;
			private String time;
			private String group_url;
			private String group_summary;
			private List<String> url;

			public void setName(String name) {
				this.name = name;
			}

			public void setRoomid(String roomid) {
				this.roomid = roomid;
			}

			public void setDescriptionname(String descriptionname) {
				this.descriptionname = descriptionname;
			}

			public void setGroup_url(String group_url) {
				this.group_url = group_url;
			}

			public void setGroup_summary(String group_summary) {
				this.group_summary = group_summary;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public void setMax(String max) {
				this.max = max;
			}

			public void setGameurl(String gameurl) {
				this.gameurl = gameurl;
			}

			public void setTime(String time) {
				this.time = time;
			}

			public void setUrl(List<String> url) {
				this.url = url;
			}

			public String getName() {
				return name;
			}

			public String getRoomid() {
				return roomid;
			}

			public String getDescriptionname() {
				return descriptionname;
			}

			public String getNum() {
				return num;
			}

			public String getGroup_summary() {
				return group_summary;
			}

			public String getMax() {
				return max;
			}

			public String getGameurl() {
				return gameurl;
			}

			public String getTime() {
				return time;
			}

			public String getGroup_url() {
				return group_url;
			}

			public List<String> getUrl() {
				return url;
			}

		}

	}

}
