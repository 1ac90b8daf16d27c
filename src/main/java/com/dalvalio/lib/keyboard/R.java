package com.dalvalio.lib.keyboard;

public final class R {
	public static final class attr {
		public static final int xml = 0x7f0401ce;

		private attr() {}
	}
	public static final class color {
		public static final int kbd_candidate_bg=0x7f060042;
		public static final int kbd_qwerty_bg=0x7f060043;
		public static final int kbd_qwerty_text=0x7f060044;
		public static final int kbd_symbol_bg=0x7f060045;
		public static final int kbd_symbol_key_bg=0x7f060046;
		public static final int kbd_symbol_key_press_bg=0x7f060047;
		public static final int kbd_symbol_text=0x7f060048;

		private color() {}
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f07004b;
		public static final int activity_vertical_margin=0x7f07004c;
		public static final int kbd_qwerty_key_margin=0x7f0700f2;
		public static final int kbd_symbol_divider=0x7f0700f7;
		public static final int qwerty_key_height=0x7f070146;
		public static final int qwerty_margin_hor=0x7f070147;
		public static final int qwerty_margin_ver=0x7f070148;
		public static final int qwerty_padding_hor=0x7f070149;
		public static final int qwerty_padding_ver=0x7f07014a;
		public static final int symbol_delete_size=0x7f070183;
		public static final int symbol_key_height=0x7f070184;
		public static final int tv_kbd_candidate_height=0x7f0701aa;
		public static final int tv_kbd_height=0x7f0701ab;
		public static final int tv_kbd_margin_content=0x7f0701ac;

		private dimen() {}
	}
	public static final class drawable {
		public static final int btn_kbd_qwerty=0x7f080069;
		public static final int btn_kbd_qwerty_normal=0x7f08006a;
		public static final int btn_kbd_qwerty_press=0x7f08006b;
		public static final int btn_kbd_symbol=0x7f08006c;
		public static final int kbd_key_delete=0x7f0800d6;

		private drawable() {}
	}
	public static final class layout {
		public static final int layout_kbd_candidate=0x7f0b0079;

		private layout() {}
	}
	public static final class string {
		public static final int action_settings=0x7f0e0027;
		public static final int app_name=0x7f0e002d;
		public static final int hello_world=0x7f0e0085;
		public static final int kbd_clear=0x7f0e00ab;
		public static final int kbd_clear_qwerty=0x7f0e00ac;
		public static final int kbd_complete=0x7f0e00ad;
		public static final int kbd_switch_abc=0x7f0e00ae;
		public static final int kbd_switch_num=0x7f0e00af;

		private string() {}
	}
	public static final class style {
		public static final int TvKbdQwertyKey=0x7f0f012b;
		public static final int TvKbdQwertyKeyDelete=0x7f0f012c;
		public static final int TvKbdQwertyKey_Layout=0x7f0f012d;
		public static final int TvKbdSymbolKey=0x7f0f012e;

		private style() {}
	}
	public static final class styleable {
		public static final int[] JKeyboardView={
				0x7f0401ce
		};
		/** Index of the xml attribute in {@link #JKeyboardView}. */
		public static final int JKeyboardView_xml=0;

		private styleable() {}
	};
}
