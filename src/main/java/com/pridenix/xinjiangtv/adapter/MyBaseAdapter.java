/*
 * Lists notes as rows whose text gets expression spans. When isSelf is true, a horizontal swipe
 * opens a row's delete panel, a tap closes it, and the delete button removes the note remotely and
 * then from the list. A tap on a row whose panel is closed returns that note's content to
 * CommonNoteActivity with result code 20 and finishes the activity. The touch listener and getView
 * share state: willDELPisition, olderWillDELPisition, each Note's willDel flag, and down_x/up_x,
 * which every row's listener writes.
 */
package com.pridenix.xinjiangtv.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.xinjiangtv.AsyncTask.MyAsyncTask;
import com.pridenix.xinjiangtv.R;
import com.pridenix.xinjiangtv.activity.CommonNoteActivity;
import com.pridenix.xinjiangtv.activity.expression.ExpressionUtil;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.Note;
import com.pridenix.xinjiangtv.service.imp.RemoteImpl;

import java.util.ArrayList;
import java.util.Map;

public class MyBaseAdapter extends BaseAdapter {

  LayoutInflater mLayoutInflater;
  ArrayList<String> mArrayList;
  private boolean isShowing;
  private boolean closeOnclick = false;
  private ArrayList<Note> notes;
  private Map<String, String> maps;
  private CommonNoteActivity context;
  private boolean isSelf;
  private boolean isOpen = true;
  private float down_x;
  private float up_x;
  private float move_x;
  /**
   * Index of the row whose delete panel is open, or -1 when none is.
   */
  private int willDELPisition = -1;
  /**
   * Row whose panel was open before the latest swipe. getView plays the closing animation on it
   * once and then resets it to -1.
   */
  private int olderWillDELPisition = -1;

  public int getWillDELPisition() {
    return willDELPisition;
  }

  public void setWillDELPisition(int willDELPisition) {
    this.willDELPisition = willDELPisition;
  }

  public int getOlderWillDELPisition() {
    return olderWillDELPisition;
  }

  public void setOlderWillDELPisition(int olderWillDELPisition) {
    this.olderWillDELPisition = olderWillDELPisition;
  }

  public MyBaseAdapter(CommonNoteActivity context,
      ArrayList<Note> noets, boolean isSelf) {
    super();
    this.context = context;
    mLayoutInflater = LayoutInflater.from(context);
    this.notes = noets;
    this.isSelf = isSelf;
    // The expression map is loaded once and reused by setMessage on every bind.
    maps = ExpressionUtil.xmlChangeMap(context);
  }

  @Override
  public int getCount() {
    return notes.size();
  }

  @Override
  public Object getItem(int position) {
    return notes.get(position);
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder vhHolder;
    if (convertView == null) {
      // 动态加载自定义布局
      convertView = mLayoutInflater.inflate(R.layout.activity_item, null);
      vhHolder = new ViewHolder();
      vhHolder.textView = (TextView) convertView.findViewById(R.id.textview);
      vhHolder.deletBtn = (Button) convertView.findViewById(R.id.delete_btn);
      vhHolder.deleteLy = (LinearLayout) convertView
          .findViewById(R.id.delete_ly);
      // The holder is kept as the tag because the touch listener reads it back through v.getTag().
      convertView.setTag(vhHolder);
    } else {
      vhHolder = (ViewHolder) convertView.getTag();
    }
    setMessage(notes.get(position).getContent(), vhHolder.textView);
    if (isSelf) {
      // The willDel flag wins, so the open row stays visible when it is rebound after scrolling.
      if (notes.get(position).isWillDel()) {
        vhHolder.deleteLy.setVisibility(View.VISIBLE);
      } else if (position == olderWillDELPisition) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.out);
        vhHolder.deleteLy.startAnimation(animation);
        vhHolder.deleteLy.setVisibility(View.GONE);
        // Clearing it makes the closing animation one-shot, so scrolling back to this row does not
        // replay it.
        olderWillDELPisition = -1;
      } else {
        vhHolder.deleteLy.setVisibility(View.GONE);
      }
    } else {
      vhHolder.deleteLy.setVisibility(View.GONE);
      olderWillDELPisition = -1;
      willDELPisition = -1;
    }
    setconvertViewOnTouch(position, convertView, vhHolder);
    return convertView;
  }

  private void setMessage(String content, TextView tv) {
    String zhengze = "/[\u4e00-\u9fa5]{2}|/[A-Za-z]{2}";
    // The plain text is set first, so the row still shows its content if building the spans throws
    // one of the caught exceptions.
    tv.setText(content);
    try {
      SpannableString spannableString = ExpressionUtil.getExpressionString(
          context, content, zhengze, maps);
      tv.setText(spannableString);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  public class ViewHolder {
    Button deletBtn;
    TextView textView;
    LinearLayout deleteLy;
  }

  private void setconvertViewOnTouch(final int position, View view, final ViewHolder vhHolder) {

    view.setOnTouchListener(new View.OnTouchListener() {
      private float down_y;
      private float up_y;
      private float move_y;

      @Override
      public boolean onTouch(View v, final MotionEvent event) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          down_x = event.getX();
          down_y = event.getY();
          // Stops the parent from intercepting at the start of a gesture, so a sideways swipe can
          // reach this listener.
          v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          up_x = event.getX();
          up_y = event.getY();
          if (holder.deleteLy != null) {

            // A move of more than 20 px counts as a swipe. For example, down_x 100 and up_x 130
            // gives 30, a swipe, while up_x 110 gives 10, a tap.
            if (Math.abs(up_x - down_x) > 20) {
              if (isSelf) {
                // A swipe on the row that is already open changes nothing.
                if (willDELPisition != position) {
                  if (willDELPisition != -1) {
                    notes.get(willDELPisition).setWillDel(false);
                  }
                  // The previous row becomes olderWillDELPisition, so its panel animates closed
                  // when getView rebinds it.
                  olderWillDELPisition = willDELPisition;
                  willDELPisition = position;
                  notifyDataSetChanged();
                  notes.get(position).setWillDel(true);
                  holder.deleteLy.setVisibility(View.VISIBLE);
                  Animation animation = AnimationUtils.loadAnimation(context,
                      R.anim.in);
                  holder.deleteLy.startAnimation(animation);
                }
              } else {
                holder.deleteLy.setVisibility(View.GONE);
                willDELPisition = -1;
                olderWillDELPisition = willDELPisition;
              }
            } else {
              // On a tap, an open panel is closed first. Only a tap on a row with its panel closed
              // returns the note.
              if (holder.deleteLy.getVisibility() == View.VISIBLE) {
                notes.get(position).setWillDel(false);
                Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.out);
                holder.deleteLy.startAnimation(animation);
                holder.deleteLy.setVisibility(View.GONE);
                willDELPisition = -1;
                olderWillDELPisition = willDELPisition;
              } else {
                Intent intent = new Intent();
                intent.putExtra("NOTE", notes.get(position).getContent());
                // The caller receives result code 20 with the note text under the "NOTE" extra.
                context.setResult(20, intent);
                context.finish();
              }
            }

          }
          v.getParent().requestDisallowInterceptTouchEvent(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
          up_x = event.getX();
          up_y = event.getY();

          // Horizontal-dominant moves keep the parent from intercepting. Moves where the vertical
          // distance exceeds 1.5× the horizontal hand control back to the parent. For example, dx
          // 10 and dy 20 gives 15 < 20, so the parent may scroll. Moves in between leave the
          // current setting alone.
          if (Math.abs(down_x - up_x) > Math.abs(down_y - up_y)) {

            // 表示不让父亲ScrollView拦截
            v.getParent().requestDisallowInterceptTouchEvent(true);

          } else if (Math.abs(down_x - up_x) * 1.5 < Math.abs(down_y - up_y)) {
            // 表示让父亲ScrollView拦截
            v.getParent().requestDisallowInterceptTouchEvent(false);

          }
        } else {
          // 表示让父亲ScrollView拦截
          v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Returning true consumes every event, so all row taps are decided in the ACTION_UP branch
        // above.
        return true;
      }
    });
    if (isSelf) {
      vhHolder.deletBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The Note object itself is captured, so after removes that exact note even if positions
          // have shifted meanwhile.
          final Note note = notes.get(position);
          new MyAsyncTask<Void, Void, BaseVo>(context) {

            @Override
            public BaseVo before(Void... params) throws Exception {
              return RemoteImpl.getInstance().getDeleteCommentNote(
                  note.getId());
            }

            @Override
            public void after(BaseVo result) {
              willDELPisition = -1;
              // The result is not inspected; the note is removed locally and the rows rebind.
              notes.remove(note);
              vhHolder.deleteLy.setVisibility(View.GONE);
              notifyDataSetChanged();
            }

            @Override
            public void exception() {
            }
          }.execute();
        }
      });
    }
  }

  public void clearData() {
    // notes is the list passed to the constructor, so the caller's list is emptied as well.
    notes.clear();
    willDELPisition = -1;
    olderWillDELPisition = -1;
    notifyDataSetChanged();
  }
}
