package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebEActivity: a WebView that opens its address, the setting R.string.web_e_url.
 */
public class WebEView extends WebView
{
	public WebEView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_e_url));
	}
}
