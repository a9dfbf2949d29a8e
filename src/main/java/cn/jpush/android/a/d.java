package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.z;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Date;

import org.json.JSONArray;

public abstract class d {

	private static final String[] B;
	public static int b = 15000;
	public static boolean c = true;
	static boolean f = false;
	private final Date u;
	final BroadcastReceiver n;
	JSONArray A;
	Context j;
	b h;
	j s;
	int g;
	boolean r;
	int p;
	boolean m;
	f l;
	long o;
	protected boolean d;
	int[] k;
	private boolean w;
	private JSONArray v;
	private String z_2;
	private int t;
	private boolean e;
	private boolean q;
	boolean x;
	public String a_4;
	private boolean y;
	private g i;

	static {
		// The constant strings are stored XOR-encoded with a five-byte key
		String[] encoded = new String[] { "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 125;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 13;
					break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars).intern();
		}
		B = decoded;
	}

	private d(Context context, String appKey) {
		this(context);
		if (appKey == null || "".equals(appKey)) {
			this.a_4 = B[6];
		} else {
			this.a_4 = appKey;
		}
	}

	private d(Context context) {
		this.e = false;
		this.q = false;
		this.u = new Date();
		this.x = false;
		this.y = false;
		this.n = new e(this, (byte) 0);
		this.j = context.getApplicationContext();
		this.h = new b(context);
		this.s = new j(context);
		this.i = new g(context);
	}

	private d(Context context, String appKey, boolean skipLocation) {
		this(context, appKey);
		this.x = skipLocation;
	}

	public d(Context context, String appKey, boolean skipLocation,
			boolean allowWifiToggle) {
		this(context, appKey, skipLocation);
		this.e = allowWifiToggle;
	}

	static int access$3400(d instance, int value) {
		instance.p = 3;
		return 3;
	}

	// Shows a debug toast when debugging is switched on
	static void access$3700(d instance, Object message) {
		if (f) {
			message.toString();
			z.b();
			String text = String.valueOf(message);
			Toast toast = Toast.makeText(instance.j, text, Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	private static boolean a(Context context) {
		return cn.jpush.android.util.a.c(context, B[0]) && cn.jpush.android.util.a.c(context, B[3])
				&& cn.jpush.android.util.a.c(context, B[1]) && cn.jpush.android.util.a.c(context, B[2]);
	}

	static boolean access$3800(d instance, Context context) {
		return a(context);
	}

	static boolean access$3900(d instance, boolean value) {
		instance.m = false;
		return false;
	}

	public abstract void d();

	public final String a() {
		String location = this.i.d();
		return location == null ? "" : location;
	}

	public final void a(JSONArray cells) {
		this.v = cells;
	}

	public final JSONArray b() {
		if (!cn.jpush.android.util.a.c(this.j, B[0])) {
			return null;
		} else {
			return !this.h.e() ? this.v : this.h
					.b();
		}
	}

	public final void b(JSONArray wifiResult) {
		this.A = wifiResult;
	}

	public final JSONArray c() {
		return this.A != null ? this.A : null;
	}

	public final void e() {
		if (this.p == 1) {
			CellLocation.requestLocationUpdate();
			this.p = 2;
			this.l.sendEmptyMessage(1);
			if (this.s.b().isWifiEnabled()) {
				this.s.b().startScan();
				this.r = false;
			} else if (!this.e) {
				this.l.sendEmptyMessageDelayed(5, 0L);
			} else {
				this.o = System.currentTimeMillis();
				if (c
						&& this.s.b().setWifiEnabled(true)) {
					this.r = true;
				} else {
					this.l.sendEmptyMessageDelayed(5, 8000L);
				}
			}
		}
	}

	public final void f() {
		if (!this.y) {
			this.y = true;
			this.e = false;
			this.x = false;
			if (cn.jpush.android.util.a.c(this.j, B[0])) {
				this.v = this.h.c();
			} else {
				z.d();
				this.v = null;
			}

			if (!cn.jpush.android.util.a.c(this.j, B[3])) {
				z.d();
				this.A = null;
			} else if (a(this.j)
					|| cn.jpush.android.util.a.u(this.j)) {
				this.w = this.s.a();
				if (this.w) {
					this.A = this.s.c();
				} else if (!this.e) {
					this.A = null;
				} else if (!cn.jpush.android.util.a.c(this.j, B[1])) {
					z.d();
					this.A = null;
				} else if (!this.x) {
					this.j.registerReceiver(this.n,
							new IntentFilter(B[5]));
					this.j.registerReceiver(this.n,
							new IntentFilter(B[4]));
					this.s.b().setWifiEnabled(true);
					this.q = true;
				}
			} else {
				this.A = null;
			}

			if (!cn.jpush.android.util.a.c(this.j, B[2])) {
				z.d();
				this.z_2 = "";
			} else {
				if (this.i.a()) {
					this.i.b();
					if (!"".equals(this.i.d())
							&& null != this.i.d()
							&& System.currentTimeMillis()
									- this.i.e() < 30000L) {
						this.t = 0;
						this.z_2 = this.i.d();
					}
				} else {
					this.z_2 = "";
				}
			}

			if (!this.q && !this.x) {
				this.d();
			}

		}
	}

	public final void g() {
		this.y = false;
		if (cn.jpush.android.util.a.c(this.j, B[2]) && this.i.a()) {
			this.i.c();
		}

		if (!this.w && cn.jpush.android.util.a.c(this.j, B[1])) {
			this.s.b().setWifiEnabled(false);
		}

		if (this.p > 0
				&& a(this.j)) {
			this.j.unregisterReceiver(this.n);
			this.l = null;
			this.p = 0;
			if (!this.w) {
				this.d = false;
				this.s.b().setWifiEnabled(false);
			}
		}

	}
}
