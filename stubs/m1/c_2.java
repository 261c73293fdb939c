// Stand-in for the skeleton library's RecyclerViewSkeletonScreen and its Builder b_2 (obfuscated names): shows placeholder rows until hide().
package m1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 implements d_2 {
    final b_2 builder;

    c_2(b_2 builder) {
        this.builder = builder;
    }

    @Override
    public void hide() {
        builder.recyclerView.setAdapter(builder.a);
    }

    public static class b_2 {
        final RecyclerView recyclerView;
        public RecyclerView.Adapter a;
        public int c;

        public b_2(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public c_2 b() {
            // Unlike the library, no shimmer is drawn over these placeholder rows.
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(c, parent, false);
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    // Always ten rows; the library lets its builder change this default.
                    return 10;
                }
            });
            return new c_2(this);
        }
    }
}
