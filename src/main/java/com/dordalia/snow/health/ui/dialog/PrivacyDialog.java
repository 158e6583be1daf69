/*
 * Builds a non-cancellable, centered, full-width dialog in one of two shapes: a one-button notice
 * that shows a message from the caller, or a consent prompt with a title, two action buttons and
 * hint text whose linked ranges open the service or privacy agreement in WebActivity. Callers
 * register OnActionClickListener for the consent shape or OnOnlyConfirmListeer for the notice
 * shape. Each button forwards the click to its listener, if one is set, and dismisses the dialog.
 * The widget fields are filled only by the four-string constructor, so in the notice shape the
 * getters return null.
 */
package com.dordalia.snow.health.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dordalia.snow.health.R;
import com.dordalia.snow.health.ui.activity.login.WebActivity;

public class PrivacyDialog extends Dialog {
	Context context;
	/**
	 * Both agreement URLs below are built from this prefix in initializer order, so it must stay
	 * declared above them.
	 */
	private String baseUrl = "https://app.vendor.example/h5/#/";
	private String user_service_url = baseUrl + "user-agreement";
	private String user_privacy_url = baseUrl + "privacy-agreement";


	/**
	 * 定义回调接口
	 */
	public interface OnActionClickListener {
		/**
		 * 点击对话框的确定按钮回调该方法
		 */
		void onLeftClick();

		/**
		 * 点击对话框的返回按钮回调该方法
		 */
		void onRightClick();
	}

	public interface OnOnlyConfirmListeer {
		void onOnlyConfirm();
	}

	/**
	 * Read only by the notice shape's confirm button; when null, confirm just dismisses.
	 */
	private OnOnlyConfirmListeer onlyConfirmListeer;
	private TextView dialog_title;
	private TextView dialog_left;
	private TextView dialog_right;
	private TextView contentTv;
	private TextView tv_privacy_a;
	private TextView tv_privacy_b;


	private OnActionClickListener onActionClickListener;

	/**
	 * Notice shape: status is not read here, and only the message and the confirm button are
	 * wired.
	 */
	public PrivacyDialog(Context context, String text, int status) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
		//填充对话框的布局
		View inflate = getLayoutInflater().inflate(R.layout.dialog_affirm, null);
		//初始化控件
		TextView tvTip = inflate.findViewById(R.id.tip);
		tvTip.setText(text);
		inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the listener runs, the reverse of the consent
				// buttons' order.
				dismiss();
				if (onlyConfirmListeer != null) {
					onlyConfirmListeer.onOnlyConfirm();
				}
			}
		});
		//将布局设置给Dialog
		setContentView(inflate);
		// Together with setCanceledOnTouchOutside(false), back presses and outside taps cannot
		// close the dialog, so the user closes it with the confirm button.
		setCancelable(false);

		this.setCanceledOnTouchOutside(false);
		//获取当前Activity所在的窗体
		Window dialogWindow = getWindow();
		//设置Dialog居中显示
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
		// Width fills the screen while height follows the content.
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	public PrivacyDialog(final Context context, String title, String left, String right) {
		super(context, R.style.ActionSheetDialogStyle);
		this.context = context;
		//填充对话框的布局
		View inflate = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
		//初始化控件
		tv_privacy_a = inflate.findViewById(R.id.tv_agreement_a);
		tv_privacy_b = inflate.findViewById(R.id.tv_agreement_b);
		dialog_title = inflate.findViewById(R.id.dialog_tip);
		dialog_right = inflate.findViewById(R.id.dialog_exit_cancle);
		dialog_left = inflate.findViewById(R.id.dialog_exit_confirm);
		contentTv = inflate.findViewById(R.id.tv_content);
		dialog_title.setText(title);
		dialog_left.setText(left);
		dialog_right.setText(right);
		// The span offsets below are fixed indices into this resource string, so they must match
		// its text in every locale.
		SpannableString hintSpan = new SpannableString(context.getString(R.string.privacy_hint));


		ClickableSpan protocolSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("web_title", "用户服务协议");
				intent.putExtra("web_url", user_service_url);
				context.startActivity(intent);
			}
		};

		ClickableSpan privacySpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("web_title", "隐私政策条款");
				intent.putExtra("web_url", user_privacy_url);
				context.startActivity(intent);
			}
		};
		// The range [66,74) opens the service agreement and [75,83) opens the privacy policy. The
		// string must be at least 83 chars long, or setSpan throws IndexOutOfBoundsException.
		// EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at their edges.
		hintSpan.setSpan(protocolSpan, 66, 74,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintSpan.setSpan(privacySpan, 75,83,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// These use the same ranges as the click spans, so color and click ranges must be changed
		// together.
		hintSpan.setSpan(new ForegroundColorSpan(context.getColor(R.color.yellow)), 66, 74,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintSpan.setSpan(new ForegroundColorSpan(context.getColor(R.color.yellow)), 75,83,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentTv.setText(hintSpan);
		// Without LinkMovementMethod the ClickableSpans would be drawn but never receive taps.
		contentTv.setMovementMethod(LinkMovementMethod.getInstance());


		dialog_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback runs first and dismiss follows, so the dialog closes even when no
				// listener is set.
				if (onActionClickListener != null) {
					onActionClickListener.onLeftClick();
				}
				dismiss();
			}
		});

		dialog_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onActionClickListener != null) {
					onActionClickListener.onRightClick();
				}
				dismiss();
			}
		});

		// These agreement views repeat the span targets, so both entry points open the same title
		// and URL.
		tv_privacy_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("web_title", "用户服务协议");
				intent.putExtra("web_url", user_service_url);
				context.startActivity(intent);
			}
		});


		tv_privacy_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("web_title", "隐私政策条款");
				intent.putExtra("web_url", user_privacy_url);
				context.startActivity(intent);
			}
		});

		//将布局设置给Dialog
		setContentView(inflate);
		setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		//获取当前Activity所在的窗体
		Window dialogWindow = getWindow();
		//设置Dialog居中显示
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.ActionSheetDialogStyle);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/***
	 * 获取对话框标题控件
	 *
	 */
	public TextView getTitleText() {
		// Null when the notice constructor built the dialog; the same holds for the other two
		// getters.
		return dialog_title;
	}

	/**
	 * 获取左边按钮控件
	 */

	public TextView getLeftText() {
		return dialog_left;
	}

	/**
	 * 获取右边按钮控件
	 */

	public TextView getRightText() {
		return dialog_right;
	}

	/**
	 * 设置对话框按钮的点击事件
	 */
	public void setOnActionClickListener(OnActionClickListener listener) {
		this.onActionClickListener = listener;
	}

	/**
	 * Builds the consent prompt with a default title and default agree and disagree-and-exit
	 * labels.
	 */
	public PrivacyDialog(Context context) {
		this(context, "隐私政策", "同意", "不同意并退出APP");
	}

	/**
	 * Has effect only in the notice shape, because only its confirm button reads this listener.
	 */
	public void setOnlyConfirmListeer(OnOnlyConfirmListeer listeer) {
		this.onlyConfirmListeer = listeer;
	}
}
