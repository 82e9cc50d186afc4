package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebGActivity: a WebView that opens its address, the setting R.string.web_g_url.
 */
public class WebGView extends WebView
{
	public WebGView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_g_url));
	}
}
