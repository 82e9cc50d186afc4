package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebG_KActivity: a WebView that opens its address, the setting R.string.web_g_k_url.
 */
public class WebGKView extends WebView
{
	public WebGKView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_g_k_url));
	}
}
