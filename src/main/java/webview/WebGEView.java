package webview;

import android.content.Context;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

/**
 * The page of WebG_EActivity: a WebView that opens its address, the setting R.string.web_g_e_url.
 */
public class WebGEView extends WebView
{
	public WebGEView(Context context)
	{
		super(context);
		loadUrl(context.getString(R.string.web_g_e_url));
	}
}
