package app.recipes

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.recyclerview.widget.g0_2
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.welsabex.lunchrecipes.CommentsActivity
import com.welsabex.lunchrecipes.HomeActivity
import com.welsabex.lunchrecipes.R
import da.a_2
import dd.l0_2
import id.r_2
import r.h_2
import java.net.MalformedURLException
import java.net.URL

class CommentDialogListener(
    private val radiobugGroup: RadioGroup,
    private val view: View,
    private val owner: g0_2,
    private val position: Int,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val adapter = owner as RecipeListAdapter
                val checkedId = radiobugGroup.checkedRadioButtonId
                val act = view.findViewById<View>(checkedId) as RadioButton
                var reason = 0
                when (checkedId) {
                    R.id.radio0 -> reason = 0
                    R.id.radio1 -> reason = 1
                    R.id.radio2 -> reason = 2
                }
                val item = adapter.items[position]
                val key = if (reason == 0 || reason == 1) {
                    item.recipeId + "|" + item.id
                } else {
                    item.blockKey
                }
                val type = item.id
                val id = item.recipeId
                val a = adapter.callback as CommentsActivity
                a.progressBar.visibility = View.VISIBLE
                val cfg = a.getSharedPreferences("pref", 0)
                var blocked = cfg.getString("blockedList", "")
                blocked = "$blocked,$key"
                val editor = cfg.edit()
                editor.putString("blockedList", blocked)
                editor.commit()
                val i = Intent(a, CommentsActivity::class.java)
                i.putExtra("frompage", a.frompage)
                i.putExtra("recipeid", id)
                a.finish()
                a.startActivity(i)
                val url = if (id == "-") {
                    a.contentServer + a.getString(R.string.hbrecipes2) +
                        "/commoncodes/communityreport2.php?email=" + a.email +
                        "&recipeid=" + id + "&id=" + type
                } else {
                    a.contentServer + a.getString(R.string.hbrecipes2) +
                        "/commoncodes/communityreport2.php?email=" + a.email +
                        "&recipeid=" + id + "&id=" + type
                }
                var parsed: URL? = null
                try {
                    parsed = URL(url)
                } catch (e: MalformedURLException) { }
                f_2.J(c_2.j(a), l0_2.c, UrlTextReaderD(parsed), 2)
                f_2.i0(c_2.j(a), r_2.a, CommentReportCoroutine(a), 2)
                return
            }
            else -> {
                val adapter = owner as DetailGridAdapter
                val act = view.findViewById<RadioButton>(radiobugGroup.checkedRadioButtonId)
                val a = adapter.activity
                val cfg = a.getSharedPreferences("pref", 0)
                var list = cfg.getString("blockedListPhoto", ",")
                val parts = h_2.c(list)
                list = a_2.p(parts, adapter.items[position].first, ',')
                val editor = cfg.edit()
                editor.putString("blockedListPhoto", list)
                editor.commit()
                val optStr = act.text.toString()
                Toast.makeText(adapter.context, adapter.context.getString(R.string.report_success), Toast.LENGTH_SHORT).show()
                a.startActivity(Intent(a, HomeActivity::class.java))
                a.finishAffinity()
                return
            }
        }
    }
}
