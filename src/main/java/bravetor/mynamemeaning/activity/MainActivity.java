/*
 * Collects a name and hands it to the result screen. onCreate inflates the layout, keeps the name
 * field and registers this activity as the button's click listener; onClick then reads that field
 * and starts ResultActivity with it. onClick depends on onCreate having set nameEdit first.
 */
package bravetor.mynamemeaning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bravetor.mynamemeaning.R;

/**
 * The launcher screen. The typed name is sent to ResultActivity as the "name" extra.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nameEdit = findViewById(R.id.etName);
        Button meaningButton = findViewById(R.id.btnMeaning);
        meaningButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //go to result activity with the typed name
        Intent intent = new Intent(this, ResultActivity.class);
        // The text is sent exactly as typed, with no trimming, so an empty field sends an empty
        // string.
        intent.putExtra("name", nameEdit.getText().toString());
        startActivity(intent);
    }
}
