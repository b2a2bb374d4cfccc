/*
 * A TextView that reveals a string one character at a time. typeText cancels any pending step,
 * clears the view, and schedules typeRunnable, which shows a growing prefix and reposts itself
 * every characterDelay milliseconds.
 */
package garbedor.photoframefamily.familyphotocollage.Splash_Exit.TokanData;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

public class Typewriter extends TextView {
    public CharSequence text;
    public int index;
    public long characterDelay = 500;
    public Handler handler = new Handler();
    public Runnable typeRunnable = new Runnable() {

        @Override
        public void run() {
            // For "abc" the runs show "", "a", "ab" and "abc". After the last run, index is 4,
            // which exceeds the length 3, so posting stops.
            setText(text.subSequence(0, index++));
            if(index <= text.length()){
                handler.postDelayed(typeRunnable, characterDelay);
            }
        }
    };

    public Typewriter(Context context) {
        super(context);
    }
    public void setCharacterDelay(long millis){
        characterDelay = millis;
    }

    public Typewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void typeText(CharSequence text){
        this.text = text;
        index = 0;
        setText("");
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, characterDelay);
    }

}
