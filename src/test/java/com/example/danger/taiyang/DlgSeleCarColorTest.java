/*
 * Checks DlgSeleCarColor end to end. show() parses a car from inline JSON with Gson, opens the
 * dialog over MainActivity and records each confirmed choice in reported. The tests then read the
 * text and text colour of the laid-out rows and tap them; a selected row has white text and an
 * unselected one #333333. A second dialog in the same test appends after the first choice, since
 * both dialogs share the one list.
 */
package com.example.danger.taiyang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.danger.taiyang.view.DlgSeleCarColor;
import com.google.gson.Gson;
import com.okhttplib.network.respons.CarInfoResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The car colour and payment-plan sheet. */
public class DlgSeleCarColorTest extends AppTest {
    /**
     * Each confirmed choice becomes one "planId,colorId,planStr,color" entry. JUnit builds a new
     * test instance for each test, so the list starts empty in each.
     */
    private final List<String> reported = new ArrayList<>();

    private DlgSeleCarColor show(String spec) {
        // The spec text is spliced into the JSON array, so "" yields a car with no colours; the
        // two plans have ids 7 and 8.
        CarInfoResp car = new Gson().fromJson("{data:{imgurl:'',title:'T3',brief:'SUV',price:'12.5',guidancePrice:'13.9',"
                + "spec:[" + spec + "],plan:[{id:7,number:'3年0息'},{id:8,number:'5年'}]}}", CarInfoResp.class);
        DlgSeleCarColor dialog = new DlgSeleCarColor(car, start(MainActivity.class, null),
                (planId, colorId, planStr, color) -> reported.add(planId + "," + colorId + "," + planStr + "," + color));
        dialog.show();
        // Runs the work queued on the main looper, so both lists have laid out their rows before
        // item() reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static TextView item(DlgSeleCarColor dialog, int grid, int position) {
        // position is a child index, which equals the list position only while no row is scrolled
        // off.
        return (TextView) ((RecyclerView) dialog.findViewById(grid)).getChildAt(position);
    }

    @Test
    public void showsCarAndReportsChoice() {
        DlgSeleCarColor dialog = show("{id:1,title:'红',imgurl:''},{id:2,title:'白',imgurl:''}");
        assertEquals("T3", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("SUV", ((TextView) dialog.findViewById(R.id.tv_name_info)).getText().toString());
        assertEquals("12.5万", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        TextView guide = dialog.findViewById(R.id.tv_guanf_price);
        assertEquals("官方指导价￥13.9万", guide.getText().toString());
        assertTrue((guide.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Full payment comes first, which puts the second plan, 5年, at position 2.
        assertEquals("全款", item(dialog, R.id.rv_pay_type, 0).getText().toString());
        assertEquals("5年", item(dialog, R.id.rv_pay_type, 2).getText().toString());
        assertEquals(Color.WHITE, item(dialog, R.id.rv_color, 0).getCurrentTextColor());

        click(item(dialog, R.id.rv_color, 1));
        assertEquals(Color.WHITE, item(dialog, R.id.rv_color, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), item(dialog, R.id.rv_color, 0).getCurrentTextColor());
        click(dialog.findViewById(R.id.btn_ok));
        // Full payment reports plan id 0 with the label 全款, and the tapped colour reports id 2.
        assertEquals("[0,2,全款,白]", reported.toString());
        assertFalse(dialog.isShowing());

        dialog = show("{id:1,title:'红',imgurl:''}");
        click(item(dialog, R.id.rv_pay_type, 1));
        assertEquals(Color.WHITE, item(dialog, R.id.rv_pay_type, 1).getCurrentTextColor());
        click(dialog.findViewById(R.id.btn_ok));
        // Pay-type row 1 is the first plan, id 7. The only colour, id 1, was selected without a
        // tap.
        assertEquals("7,1,3年0息,红", reported.get(1));
    }

    @Test
    public void noColoursOrCloseReportNothing() {
        DlgSeleCarColor dialog = show("");
        // With no colours, OK only shows a toast and keeps the dialog open; tv_xx then closes it
        // without a report.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_xx));
        assertFalse(dialog.isShowing());
        assertTrue(reported.isEmpty());
    }
}
