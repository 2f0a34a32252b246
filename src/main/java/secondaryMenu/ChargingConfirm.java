/*
 * Billing confirmation whose own text marks it as a test with no charge. It shows the recharge
 * entry at Charging.smsIndex and passes the answer to Charging.getMessageCallBack, with code 1001
 * for left and 1002 for right. It then sets the second state to 0, which closes the menu. The
 * middle choice does nothing.
 */
package secondaryMenu;

import android.graphics.Canvas;
import android.graphics.Paint;

import cyviTix.DxSecondaryMenu;
import cyviTix.DxText;

import galmeto.Charging;
import galmeto.MyState;

public class ChargingConfirm extends DxSecondaryMenu {

	@Override
	protected void chooseLeft() {
		Charging.getMessageCallBack(1001, "");
		MyState.setSecondState((byte) 0);
	}

	@Override
	protected void chooseMiddle() {
	}

	@Override
	protected void chooseRight() {
		Charging.getMessageCallBack(1002, "");
		MyState.setSecondState((byte) 0);
	}

	@Override
	public void drawSecondaryMenu(Canvas canvas, Paint paint) {
		drawSecondaryMenu_normal(canvas, paint);
		paint.setTextSize(40);

		paint.setColor(android.graphics.Color.LTGRAY);
		DxText.drawString(canvas, paint, "计费点", 240f, 300f, DxText.ANCHOR_MM,
				300, null);
		paint.setTextSize(30);
		// smsIndex has to lie within the bounds of strRecharge here, or this draw throws.
		DxText.drawString(canvas, paint,
				Charging.strRecharge[Charging.smsIndex], 90f, 350f,
				DxText.ANCHOR_LT, 300, null);
		DxText.drawString(canvas, paint, "（测试用，不收费）", 240f, 470f,
				DxText.ANCHOR_MM, 300, null);
		drawLeftString(canvas, paint, (short) 22);
		drawRightString(canvas, paint, (short) 23);
	}
}
