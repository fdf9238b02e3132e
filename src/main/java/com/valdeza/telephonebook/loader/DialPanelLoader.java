/*
 * Builds the dial pad cells: one blank filler bean, then fifteen keys taken from three parallel
 * arrays indexed together.
 */
package com.valdeza.telephonebook.loader;

import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.MainDialPanelBean;

import java.util.ArrayList;
import java.util.List;

//拨号键盘数据加载
public class DialPanelLoader {

	public List<MainDialPanelBean> getDialPanelItems() {

		// The three arrays must stay the same length. The last three cells carry no digit, and
		// only the middle one of them has an icon, the call icon.
		String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#", "", "", ""};
		String[] subNumbers = {"- -", "A B C", "D E F", "G H I", "J K L", "M N O", "P Q R S", "T U V", "W X Y Z", "null", "+", "null", "", "", ""};
		int[] icons = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.drawable.ic_telephone_call, 0};

		List<MainDialPanelBean> list = new ArrayList<>();

		MainDialPanelBean fillBean = new MainDialPanelBean();
		list.add(fillBean);

		for (int i = 0; i < numbers.length; i++) {
			MainDialPanelBean bean = new MainDialPanelBean();
			bean.setNumber(numbers[i]);
			bean.setSubNumber(subNumbers[i]);
			bean.setIcon(icons[i]);
			list.add(bean);
		}
		return list;
	}
}
