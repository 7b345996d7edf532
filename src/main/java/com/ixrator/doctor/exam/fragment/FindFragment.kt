/*
 * Shows the saved KaosModel rows from the LitePal database in a list and opens ZhixunActivity for
 * a tapped row only after an ad has run. initView builds the adapter, wires taps and starts a
 * background load that replaces listData and hands the same list to the adapter on the UI thread.
 * A tap stores its position in clickPos, and onAdFinished reads it to launch the detail screen
 * with that row's title.
 */
package com.ixrator.doctor.exam.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrator.doctor.exam.activity.ZhixunActivity
import com.ixrator.doctor.exam.ad.BaseAdFragment
import com.ixrator.doctor.exam.adapter.KaosAdapter
import com.ixrator.doctor.exam.entity.KaosModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.yixue.iiqtt.tiku.R
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import kotlin.concurrent.thread

class FindFragment : BaseAdFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_find


    private lateinit var adapter: KaosAdapter
    private var listData = ArrayList<KaosModel>()
    /**
     * -1 means no tap is waiting; any other value is an index into listData.
     */
    private var clickPos = -1

    override fun initView() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .setTitle("发现")

        adapter = KaosAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.recycler_ksdt).apply {
            layoutManager = LinearLayoutManager(this@FindFragment.context)
            adapter = this@FindFragment.adapter
        }
        // Remember the tapped item; the detail screen opens once the ad has finished
        adapter.setOnItemClickListener{_, _, position->
            clickPos = position
            showAdThenContinue()
        }

        loadKaosData()
    }

    override fun onAdFinished() {
        super.onAdFinished()
        requireView().findViewById<QMUITopBarLayout>(R.id.topbar)
            .post{
                if (clickPos != -1)
                    requireActivity().startActivity<ZhixunActivity>("title" to listData[clickPos].title)
                clickPos = -1
            }
    }

    private fun loadKaosData(){
        thread {
            // The adapter receives this same list object, so listData[clickPos] is the row that
            // was tapped.
            listData = LitePal.findAll(KaosModel::class.java) as ArrayList<KaosModel>
            // The adapter is only touched on the UI thread, and not once the fragment has left its screen.
            activity?.runOnUiThread {
                adapter.setList(listData)
            }
        }
    }


}
