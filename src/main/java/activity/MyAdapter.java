/*
 * Fills each list row, inflated from the categories layout, with the title and image resource at
 * the same index, reusing a recycled row when one is given. Images needs an entry for every title
 * index.
 */
package activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.user.materialtest.R;

class MyAdapter extends ArrayAdapter<String> {
    String descArr[];
    Context con;
    int Images[];
    String titleArr[];

    MyAdapter(Context c,String[] title, int img[]) {
        super(c, R.layout.categories, title);
        this.con=c;

        this.Images=img;

        this.titleArr = title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text and image are replaced, so no inflation
        // happens for it.
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.categories, parent, false);
        }
        TextView myTitle = (TextView)row.findViewById(R.id.textViewtitle);
        ImageView iView=(ImageView) row.findViewById(R.id.imageViewtitle);

        myTitle.setText(titleArr[position]);
        iView.setImageResource(Images[position]);

        return row;
    }
}
