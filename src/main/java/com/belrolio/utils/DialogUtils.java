/*
 * Builds and shows dialogs. `create` puts a layout into a themed Dialog with a transparent window
 * background and a shared window animation. The `showAlert*` overloads configure and show an
 * MDialog as an info, confirm or all-button alert, and `showShopDialog` fills a shop card layout
 * from a ModelShop. Each alert overload returns without showing anything when the context is null
 * or its Activity is finishing, so no alert appears over a closing screen. The String-based
 * overloads and the confirm overloads also do nothing for a non-Activity context.
 */
package com.belrolio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fast_pick.app.R;
import com.belrolio.data.model.ModelShop;
import com.belrolio.utility.view.MDialog;

public class DialogUtils {
	/**
	 * Sets a transparent drawable as the window background so that only the layout's own drawing
	 * shows around the content.
	 */
	private static void removeBackground(Dialog dialog) {
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Builds the dialog but does not show it, using the app's dialog theme; callers find views in
	 * it and call show themselves, as `showShopDialog` does.
	 */
	public static Dialog create(Context contex, int layout) {
		Dialog dialog = new Dialog(contex, R.style.Theme_Dialog);
		// The no-title feature must be requested before setContentView, because Android rejects
		// window feature requests once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		removeBackground(dialog);
		// Writes the animation style into the window's attribute object, so it takes effect when
		// the dialog is later shown.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		return dialog;
	}

	/**
	 * Same as the two-argument create, but with a theme chosen by the caller and without
	 * requesting the no-title feature, so any title bar comes from that theme.
	 */
	public static Dialog create(Context contex, int layout, int theme) {
		Dialog dialog = new Dialog(contex, theme);
		dialog.setContentView(layout);
		removeBackground(dialog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		return dialog;
	}

	/**
	 * Shows nothing for a non-Activity context; isCloseIconEnable is passed unchanged to
	 * setHideClose.
	 */
	public static void showAlertInfo(Context context, String title, String message, boolean isCloseIconEnable,
			MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}

			// Every showAlertInfo overload passes false as the second constructor argument, while
			// the confirm and all-button variants pass true.
			MDialog dialog = new MDialog(context, false);
			dialog.setMessage(message);
			dialog.setTitle(title);
			dialog.setOnClickOk(event);
			// Not cancelable, so neither the back key nor a touch outside the dialog cancels it.
			dialog.setCancelable(false);
			dialog.setHideClose(isCloseIconEnable);
			dialog.show();
		}
	}

	public static void showAlertInfo(Context context, int title, int message, boolean isCloseIconEnable,
			MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		// The context is cast to Activity without a type check, so callers of the int-based info
		// overloads must pass an Activity.
		if (((Activity) context).isFinishing()) {
			return;
		}
		MDialog dialog = new MDialog(context, false);
		// Resource ids are positive, so a title of 0 (or below) leaves the title unset.
		if (title > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setOnClickOk(event);
		dialog.setCancelable(false);
		dialog.setHideClose(isCloseIconEnable);
		dialog.show();
	}

	public static void showAlertInfo(Context context, int title, int message, boolean isCloseIconEnable, int okTitle,
			MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (((Activity) context).isFinishing()) {
			return;
		}
		MDialog dialog = new MDialog(context, false);
		if (title > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setOnClickOk(event);
		// The same okTitle id fills both label arguments of setTitleButtonConfirm.
		dialog.setTitleButtonConfirm(okTitle, okTitle);
		dialog.setCancelable(false);
		dialog.setHideClose(isCloseIconEnable);
		dialog.show();
	}

	public static void showAlertInfo(Context context, int title, int message, boolean isCloseIconEnable, int okTitle,
			int color, boolean boldText, MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (((Activity) context).isFinishing()) {
			return;
		}
		MDialog dialog = new MDialog(context, false);
		if (title > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		// Apart from forwarding boldText and color, this matches the okTitle overload above.
		dialog.setBoldMessage(boldText);
		dialog.setOnClickOk(event);
		dialog.setOnClickOkColor(color);
		dialog.setTitleButtonConfirm(okTitle, okTitle);
		dialog.setCancelable(false);
		dialog.setHideClose(isCloseIconEnable);
		dialog.show();
	}


	public static void showAlertInfo(Context context, String title, String message, MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			MDialog dialog = new MDialog(context, false);
			dialog.setMessage(message);
			dialog.setTitle(title);
			dialog.setOnClickOk(event);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Like the int overload with the close flag, except that setHideClose is never called.
	 */
	public static void showAlertInfo(Context context, int title, int message, MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (((Activity) context).isFinishing()) {
			return;
		}
		MDialog dialog = new MDialog(context, false);
		if (title > 0) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setOnClickOk(event);
		dialog.setCancelable(false);
		dialog.show();
	}


	public static void showAlertConfirm(Context context, String title, String message, MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			// Confirm dialogs pass true to MDialog and, unlike info dialogs, can be cancelled with
			// the back key or an outside touch.
			MDialog dialog = new MDialog(context, true);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setOnClickOk(event);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	public static void showAlertConfirm(Context context, int title, int message, MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			MDialog dialog = new MDialog(context, true);
			// Here only 0, not any non-positive value, means no title.
			if (title != 0) {
				dialog.setTitle(title);
			}
			dialog.setMessage(message);
			dialog.setOnClickOk(event);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	public static void showAlertConfirm(Context context, int title, int message, int cancelTitle, int okTitle,
			MDialog.OnClickListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			MDialog dialog = new MDialog(context, true);
			if (title != 0) {
				dialog.setTitle(title);
			}
			dialog.setMessage(message);
			// The cancel label comes first and the ok label second in this call.
			dialog.setTitleButtonConfirm(cancelTitle, okTitle);
			dialog.setOnClickOk(event);
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	public static void showAlertAll(Context context, String title, String message,
			MDialog.OnClickAllListener event) {
		if (context == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
			MDialog dialog = new MDialog(context, true);
			dialog.setTitle(title);
			dialog.setMessage(message);
			// One listener object is registered for ok, cancel and close, so it receives all three
			// callbacks.
			dialog.setOnClickOk(event);
			dialog.setOnClickCancel(event);
			dialog.setOnClickClose(event);
			// Not cancelable, so the back key or an outside touch never dismisses it without going
			// through those callbacks.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Show shop dialog.
	 */
	public static void showShopDialog(Context context, ModelShop shop) {
		// Built through create, so it gets the no-title theme, the transparent background and the
		// shared animation.
		Dialog dialog = DialogUtils.create(context, R.layout.dialog_shop_is_open);
		RelativeLayout icCancel = dialog.findViewById(R.id.icCancel);
		Button btnClose = dialog.findViewById(R.id.btnClose);
		ImageView imgBrand = dialog.findViewById(R.id.imgBrand);
		TextView txtBrandName = dialog.findViewById(R.id.txtBrandName);
		TextView txtShopName = dialog.findViewById(R.id.txtShopName);
		TextView txtShopOpenTime = dialog.findViewById(R.id.txtShopOpenTime);

		// Both the cancel icon and the close button only dismiss the dialog; nothing is reported
		// back to the caller.
		icCancel.setOnClickListener(view -> dialog.dismiss());
		btnClose.setOnClickListener(view -> dialog.dismiss());
		// Glide loads the brand logo asynchronously and shows the placeholder while it loads; shop
		// and its brand must be non-null here.
		Glide.with(context)
				.load(shop.getBrand().getLogoImageUrl())
				.placeholder(R.drawable.no_image_placeholder_logo)
				.into(imgBrand);
		txtBrandName.setText(shop.getBrand().getName());
		txtShopName.setText(shop.getName());
		txtShopOpenTime.setText(DateTimeUtils.getOpenTime(shop));
		dialog.show();
	}
}
