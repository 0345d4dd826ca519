// Stand-in for PhotoView's uk.co.senab.photoview.PhotoView: an ImageView zoomed and moved by a PhotoViewAttacher.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	// The attacher that drives this view: the last one made for it.
	PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		super(context);
		new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}
}
