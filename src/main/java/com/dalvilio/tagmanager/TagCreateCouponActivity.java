/*
 * Fills the same hooks as the other editors, for a coupon link and a name under type 12.
 * validateInput checks the link, writeFields fills the tag, and applyTagFields adds the owner from
 * TagStore before the local save.
 */
package com.dalvilio.tagmanager;

import android.widget.EditText;

/**
 * Editor for coupon tags, which use type code 12.
 */
public class TagCreateCouponActivity extends TagCreateBaseActivity {
	public EditText urlField;
	public EditText nameField;


	@Override
	public final void inflateLayout() {
		setContentView(R.layout.create_coupon);
	}

	@Override
	public final void bindViews() {
        urlField = (EditText)findViewById(R.id.create_coupon_url);
		nameField = (EditText)findViewById(R.id.create_coupon_name);
	}

	@Override
	public final void populateFields(Tag2 tag) {
        urlField.setText(tag.getValue(12,"url"));
		nameField.setText(tag.getName());
	}

	/**
	 * The fields keep their text after a cancelled write.
	 */
	@Override
	public final void resetFields(Tag2 tag) {
	}

	@Override
	public final ResultStatus validateInput() {
		ResultStatus status = new ResultStatus(true, null);
        // Patterns.WEB_URL lets a link pass without a scheme, but text containing spaces fails.
        if (!InputValidator.isValidUrl(urlField.getText())) {
			status = new ResultStatus(false, "Please enter a valid URL");
		}
		return status;
	}

	@Override
	public final void writeFields(Tag2 tag) {
		// Id "0" and type 12 are always written. The "url" key must match populateFields.
		tag.setId("0");
		tag.setName(nameField.getText().toString());
		tag.setType(12);
		tag.setValue(12, "url", urlField.getText().toString());
	}

	@Override
	public final void applyTagFields(Tag2 currentTag, TagStore store) {
		currentTag.setOwnerId(store.getOwnerId());
		currentTag.setName(nameField.getText().toString());
	}

}
