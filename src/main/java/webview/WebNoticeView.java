package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebNoticeActivity: a WebView that opens its address, the setting R.string.web_notice_url.
 */
public class WebNoticeView extends WebView
{
	public WebNoticeView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_notice_url));
	}
}
