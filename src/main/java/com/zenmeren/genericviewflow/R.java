package com.zenmeren.genericviewflow;

public final class R {
	public static final class attr {
		public static final int activeColor=0x7f040021;
		public static final int activeType=0x7f040022;
		public static final int centered=0x7f040073;
		public static final int customTypeface=0x7f0400d4;
		public static final int fadeOut=0x7f040108;
		public static final int footerColor=0x7f04011e;
		public static final int footerLineHeight=0x7f040122;
		public static final int footerTriangleHeight=0x7f040124;
		public static final int inactiveColor=0x7f040138;
		public static final int inactiveType=0x7f040139;
		public static final int radius=0x7f0401e9;
		public static final int sidebuffer=0x7f040232;
		public static final int spacing=0x7f040236;
		public static final int vfClipPadding=0x7f0402bd;
		public static final int vfSelectedBold=0x7f0402be;
		public static final int vfSelectedColor=0x7f0402bf;
		public static final int vfSelectedSize=0x7f0402c0;
		public static final int vfTextColor=0x7f0402c1;
		public static final int vfTextSize=0x7f0402c2;
		public static final int vfTitlePadding=0x7f0402c3;
	}
	public static final class drawable {
		public static final int icon=0x7f08018e;
	}
	public static final class id {
		public static final int fill=0x7f090221;
		public static final int stroke=0x7f090497;
	}
	public static final class string {
		public static final int app_name=0x7f0f02db;
		public static final int hello=0x7f0f031e;
	}
	public static final class styleable {
		/** Attributes that can be used with a CircleFlowIndicator. */
		public static final int[] CircleFlowIndicator = {
			0x7f040021, 0x7f040022, 0x7f040073, 0x7f040108, 
			0x7f040138, 0x7f040139, 0x7f0401e9, 0x7f040236
		};
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeType = 1;
		public static final int CircleFlowIndicator_centered = 2;
		public static final int CircleFlowIndicator_fadeOut = 3;
		public static final int CircleFlowIndicator_inactiveColor = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_radius = 6;
		public static final int CircleFlowIndicator_spacing = 7;
		/** Attributes that can be used with a TitleFlowIndicator. */
		public static final int[] TitleFlowIndicator = {
			0x7f0400d4, 0x7f04011e, 0x7f040122, 0x7f040124, 
			0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0, 
			0x7f0402c1, 0x7f0402c2, 0x7f0402c3
		};
		public static final int TitleFlowIndicator_customTypeface = 0;
		public static final int TitleFlowIndicator_footerColor = 1;
		public static final int TitleFlowIndicator_footerLineHeight = 2;
		public static final int TitleFlowIndicator_footerTriangleHeight = 3;
		public static final int TitleFlowIndicator_vfClipPadding = 4;
		public static final int TitleFlowIndicator_vfSelectedBold = 5;
		public static final int TitleFlowIndicator_vfSelectedColor = 6;
		public static final int TitleFlowIndicator_vfSelectedSize = 7;
		public static final int TitleFlowIndicator_vfTextColor = 8;
		public static final int TitleFlowIndicator_vfTextSize = 9;
		public static final int TitleFlowIndicator_vfTitlePadding = 10;
		/** Attributes that can be used with a ViewFlow. */
		public static final int[] ViewFlow = {
			0x7f040232
		};
		public static final int ViewFlow_sidebuffer = 0;
	}
}
