/*
 * Adapts the spinner adapter base to CustemObject items, only passing the context up.
 */
package com.telralix.hireme.adapter;

import android.content.Context;

import com.telralix.hireme.bean.CustemObject;

public class CustemSpinerAdapter extends AbstractSpinerAdapter<CustemObject> {

	public CustemSpinerAdapter(Context context) {
		super(context);
	}
}
