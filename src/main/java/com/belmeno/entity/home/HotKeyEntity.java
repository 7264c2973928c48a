/*
 * Wraps hot keys in two levels: HotKeyEntity holds a HotKeys object in data, and HotKeys holds the
 * list of HotKey items, each pairing a key string with an int color.
 */
package com.belmeno.entity.home;

import app.bean.BaseBean;

import java.util.List;

public class HotKeyEntity extends BaseBean {

	private HotKeys data = null;
	
	public HotKeys getData() {
		return data;
	}


	public void setData(HotKeys data) {
		this.data = data;
	}

	public class HotKeys extends BaseBean{
		private List<HotKey> hotkeys;

		public List<HotKey> getHotKeys() {
			return hotkeys;
		}


		public void setHotKeys(List<HotKey> hotKeys) {
			this.hotkeys = hotKeys;
		}
		
	}
	
	public class HotKey extends BaseBean{
		/**
		 * These public fields have defaults, so hot_key starts empty and color starts at 0 until
		 * set.
		 */
		public String hot_key ="";
		public int color=0;
		public int getColor() {
			return color;
		}
		public String getHot_key() {
			return hot_key;
		}
		public void setColor(int color) {
			this.color = color;
		}
		public void setHot_key(String hot_key) {
			this.hot_key = hot_key;
		}
		
		
	}
	
}
