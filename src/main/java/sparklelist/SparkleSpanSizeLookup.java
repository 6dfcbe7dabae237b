package sparklelist;

import androidx.recyclerview.widget.GridLayoutManager;

import picture.myphoto.keyboard.myphotokeyboard.main.sparkleapp.TAppSparkleListActivity;

/**
 * Every item takes one span. The activity passed to the constructor is not kept.
 */
public class SparkleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public SparkleSpanSizeLookup(TAppSparkleListActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
