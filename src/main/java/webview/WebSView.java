package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebSActivity: a WebView that opens its address, the setting R.string.web_s_url.
 */
public class WebSView extends WebView
{
	public WebSView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_s_url));
	}
}
