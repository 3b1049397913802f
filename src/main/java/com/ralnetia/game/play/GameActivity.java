/*
 * Runs the screen of a shooting and defending game as the GameView that a GameController drives.
 * onCreate binds every widget, creates the controller and shows a searching dialog until an
 * opponent joins or a round begins. The controller then calls onOpponentJoined, onActionStarted,
 * onTurn and onGameEnded. onTurn fades a ball or glove into the chosen zone, then either sends the
 * move or runs showShotResult, whose fade-in and fade-out end by updating the score, redrawing the
 * round, rebinding zone clicks and letting the controller process its queue. A chat list, a typing
 * timer that reports start and end of typing, a sound toggle and a quit dialog run alongside the
 * game.
 */
package com.ralnetia.game.play;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.GameState;
import com.ralnetia.game.base.model.MccCountry;
import com.ralnetia.game.base.model.ScreenMessage;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.BaseTextWatcher;
import com.ralnetia.game.base.storage.FlagCache;
import com.ralnetia.game.base.storage.GameDrawables;
import com.ralnetia.game.base.storage.MccCountries;
import com.ralnetia.game.base.storage.SoundPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Game Activity
 */

public class GameActivity extends AppCompatActivity
    implements GameView {

  /**
   * Launches the activity with the user stored under the "GAME_PLAYER" extra. onCreate reads it
   * back with getSerializableExtra, so the User passed here has to survive serialization into the
   * intent.
   */
  public static void start(Context context, User gamePlayer) {
    Intent starter = new Intent(context, GameActivity.class);
    starter.putExtra("GAME_PLAYER", gamePlayer);
    context.startActivity(starter);
  }

  /**
   * Holds the last quit dialog shown, so onDestroy and onDisconnected can dismiss it; it is null
   * until showQuitDialog first runs.
   */
  private AlertDialog quitDialog;

  /**
   * ListView sporocila
   */
  ListView messageList;

  /**
   * Seznam vnesenih sporocil
   */
  List<ScreenMessage> messages;

  /**
   * Adapter
   */
  private ChatAdapter messageAdapter;

  /**
   * Vnos sporocila
   */
  EditText messageInput;

  /**
   * Ikonca za poslavanje
   */
  ImageView sendIcon;

  /**
   * Dialog za iskalnje
   */
  ProgressDialog searchingDialog;

  /**
   * Kontroler za logiko igre
   */
  GameController controller;


  /**
   * Big text sporocilo
   */
  TextView bigText;

  /**
   * Background of bigText. Its colour marks the outcome of a shot, and it is the view that fades
   * in and out in showShotResult.
   */
  LinearLayout bigTextContainer;

  /**
   * Pogled za ponovno igro po koncu igre
   */
  View gameAgainView;

  /**
   * Container z izbiro
   */
  LinearLayout defendContainer;

  /**
   * Slika leve rokavice pri izbiri obrambe
   */
  private ImageView gloveDefendLeft;

  /**
   * Slika desne rokavice pri izbiri obrambe
   */
  private ImageView gloveDefendRight;

  /**
   * Text za prikazovanje trenutnega rezultata
   */
  TextView playerScore;

  /**
   * Text za prikazovanje trenutnega rezultata
   */
  TextView computerScore;

  /**
   * Seznam {@link LinearLayout}->zon, ki se uporabijo pri izbiri. (npr. gornji levi kot, ...)
   */
  List<LinearLayout> zoneLayouts;

  /**
   * Ime igralca.
   */
  private TextView playerName;

  /**
   * Ime racunalnika.
   */
  private TextView computerName;

  /**
   * Slika, ki prikazuje zastavo drzave igralca
   */
  private ImageView playerFlag;

  /**
   * Slika, ki prikazuje zastavo drzave racunalnika
   */
  private ImageView computerFlag;

  /**
   * Velikost zastav
   */
  private String flagSize;

  /**
   * Slika igre, ko se izvaja streljanje
   */
  ImageView fieldShoot;

  /**
   * Seznam petih slik zoge, po ena za vsako zono
   */
  List<ImageView> shootBalls;

  /**
   * Seznam petih slik rokavic, po ena za vsako zono
   */
  List<ImageView> defendBalls;

  /**
   * Seznam slik, ki kazejo zadetke igralca
   */

  List<ImageView> playerSlots;

  /**
   * Seznam slik, ki kazejo zadetke racunalnika
   */
  List<ImageView> computerSlots;

  /**
   * Poslusacelj spremembe besedila
   */
  final TextWatcher messageWatcher = new BaseTextWatcher() {
    /**
     * Timmer
     */
    @Override
    public void afterTextChanged(final Editable s) {
      // The first change after a quiet period creates the handler and reports "start". While a
      // timer is pending, each further change only reposts it, so "end" goes out 3000 ms after the
      // last keystroke. For example, changes at 0 s and 2 s send "start" at 0 s and "end" at about
      // 5 s.
      if(timeoutHandler == null) {
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(hideRunnable, 3000);
        controller.sendTyping("start");
      } else {
        // cancelTimeout sets timeoutHandler to null, so a new handler is needed before reposting.
        cancelTimeout();
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(hideRunnable, 3000);
      }
      // The send icon turns active only when the text holds something other than whitespace, so a
      // message of two spaces keeps it inactive.
      if(s.toString().trim().length() > 0) {
        sendIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_send));
      } else {
        sendIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_inactive));
      }
    }

  };

  /**
   * Runnable funvkcija za skatranje timmerja za pisanje
   */
  private final Runnable hideRunnable = new Runnable() {

    @Override
    public void run() {
      // Clearing timeoutHandler after sending "end" lets the next change start a new typing
      // session with a fresh "start".
      controller.sendTyping("end");
      timeoutHandler = null;
    }
  };

  /**
   * Gumb za igo znova
   */
  private TextView againPositive;

  /**
   * Gumb za izhod iz igre po rezultatu
   */
  private TextView againNegative;

  /**
   * Elemetn z rezultatom
   */
  private TextView againScore;

  /**
   * Naslov po rezultatu
   */
  private TextView againTitle;

  /**
   * Opis pod naslovom
   */
  private TextView againDescription;

  /**
   * {@link Handler}, ki ga uporabljamo ob pisanju sporocila
   */
  private Handler timeoutHandler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    //noinspection ConstantConditions
    final ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.show();
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      // The close icon is mutated before tinting, so the colour filter applies to this copy and
      // not to other users of the same drawable resource.
      final Drawable closeDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_48px);
      //noinspection ResourceAsColor
      closeDrawable.mutate().setColorFilter(ContextCompat.getColor(this, R.color.k_ff), PorterDuff.Mode.SRC_ATOP);
      supportActionBar.setHomeAsUpIndicator(closeDrawable);
    }

    // Created with this activity as its GameView; the shot-result chain later clears its busy flag
    // and asks it to process its queue.
    controller = new GameController(this);

    // Read back from the extra written by start(). It is handed to the controller only at the end
    // of onCreate.
    User gamePlayer = (User)getIntent().getSerializableExtra("GAME_PLAYER");

    // Resource string passed to FlagCache for both the player and the computer flag.
    flagSize = getString(R.string.flag_size);

    messageList = (ListView) findViewById(android.R.id.list);
    messages = new ArrayList<>();
    // The adapter shares the messages list, so onMessage only has to add to it and notify.
    messageAdapter = new ChatAdapter(this, messages);
    messageList.setAdapter(messageAdapter);


    // The end-of-game overlay. Its texts and button listeners are filled in onGameEnded.
    gameAgainView = findViewById(R.id.game_again_view);

    againDescription = (TextView)gameAgainView.findViewById(R.id.description);
    againScore = (TextView)gameAgainView.findViewById(R.id.score);
    againTitle = (TextView)gameAgainView.findViewById(R.id.title);
    againPositive = (TextView)gameAgainView.findViewById(R.id.button_positive);
    againNegative = (TextView)gameAgainView.findViewById(R.id.button_negative);

    messageInput = (EditText) findViewById(R.id.enter_message);
    // Attached after the controller exists, because the watcher calls controller.sendTyping on the
    // first change.
    messageInput.addTextChangedListener(messageWatcher);
    messageInput.clearFocus();
    LinearLayout sendMessage = (LinearLayout) findViewById(R.id.send_message);
    sendMessage.setOnClickListener(new SendMessageListener(this));
    sendIcon = (ImageView)findViewById(R.id.send_message_icon);

    playerScore = (TextView)findViewById(R.id.player_score);
    computerScore = (TextView)findViewById(R.id.computer_score);
    bigText = (TextView)findViewById(R.id.big_text);
    bigTextContainer = (LinearLayout)findViewById(R.id.big_text_container);
    defendContainer = (LinearLayout)findViewById(R.id.gloves_defend_container);

    gloveDefendLeft = (ImageView)findViewById(R.id.glove_defend_left);
    gloveDefendRight = (ImageView)findViewById(R.id.glove_defend_right);

    playerName = (TextView)findViewById(R.id.player_name);
    computerName = (TextView)findViewById(R.id.computer_name);

    playerFlag = (ImageView) findViewById(R.id.player_flag);
    computerFlag = (ImageView) findViewById(R.id.computer_flag);

    fieldShoot = (ImageView) findViewById(R.id.field_shoot);

    // Zone order here is upper left, upper right, upper middle, bottom left, bottom right.
    // shootBalls and defendBalls repeat it, so an index from 0 to 4 means the same area in all
    // three lists.
    zoneLayouts = new ArrayList<LinearLayout>();
    zoneLayouts.add((LinearLayout)findViewById(R.id.upper_left));
    zoneLayouts.add((LinearLayout)findViewById(R.id.upper_right));
    zoneLayouts.add((LinearLayout)findViewById(R.id.upper_middle));
    zoneLayouts.add((LinearLayout)findViewById(R.id.bottom_left));
    zoneLayouts.add((LinearLayout)findViewById(R.id.bottom_right));

    shootBalls = new ArrayList<ImageView>();
    shootBalls.add((ImageView)findViewById(R.id.ball_upper_left));
    shootBalls.add((ImageView)findViewById(R.id.ball_upper_right));
    shootBalls.add((ImageView)findViewById(R.id.ball_upper_middle));
    shootBalls.add((ImageView)findViewById(R.id.ball_bottom_left));
    shootBalls.add((ImageView)findViewById(R.id.ball_bottom_right));

    defendBalls = new ArrayList<>();
    defendBalls.add((ImageView)findViewById(R.id.gloves_upper_left));
    defendBalls.add((ImageView)findViewById(R.id.gloves_upper_right));
    defendBalls.add((ImageView)findViewById(R.id.gloves_upper_middle));
    defendBalls.add((ImageView)findViewById(R.id.gloves_bottom_left));
    defendBalls.add((ImageView)findViewById(R.id.gloves_bottom_right));

    // Five score circles per side, painted by paintAttempts and reset by onReset.
    playerSlots = new ArrayList<ImageView>();
    playerSlots.add((ImageView)findViewById(R.id.player_one));
    playerSlots.add((ImageView)findViewById(R.id.player_two));
    playerSlots.add((ImageView)findViewById(R.id.player_three));
    playerSlots.add((ImageView)findViewById(R.id.player_four));
    playerSlots.add((ImageView)findViewById(R.id.player_five));

    computerSlots = new ArrayList<>();
    computerSlots.add((ImageView)findViewById(R.id.computer_one));
    computerSlots.add((ImageView)findViewById(R.id.computer_two));
    computerSlots.add((ImageView)findViewById(R.id.computer_three));
    computerSlots.add((ImageView)findViewById(R.id.computer_four));
    computerSlots.add((ImageView)findViewById(R.id.computer_five));

    // The dialog stays up until onOpponentJoined or onActionStarted dismisses it. Touching outside
    // does not cancel it; cancelling it another way, such as with back, goes to CancelListener.
    if (searchingDialog == null) {
      searchingDialog = new ProgressDialog(this, R.style.BlueDialogStyle);
    }
    searchingDialog.setMessage(getString(R.string.searching_player));
    searchingDialog.setCanceledOnTouchOutside(false);
    searchingDialog.show();
    searchingDialog.setOnCancelListener(new CancelListener(this));

    // Done last, once every view and the searching dialog are in place.
    controller.setPlayer(gamePlayer);
  }

  /**
   * Gives each zone a click listener and replaces its view id with its index, 0 to 4. A clicked
   * zone's id therefore equals the choice index used for shootBalls and defendBalls. Called when
   * an action starts and again after each shot result.
   */
  final void bindZoneClicks(){
    for(int i=0;i<zoneLayouts.size();i++) {
      zoneLayouts.get(i).setOnClickListener(new MoveClickListener(this));
      zoneLayouts.get(i).setId(i);
    }
  }

  /**
   * Removes zone click listeners so no move can be picked while the end overlay is shown. Zone ids
   * stay as the indices set by bindZoneClicks.
   */
  final void unbindZoneClicks(){
    for(LinearLayout zoneLayout: zoneLayouts) {
      zoneLayout.setOnClickListener(null);
    }
  }

  /**
   * Sets up the field for the next move. SHOOT hides the glove choice and shows the ball of the
   * given player's equipped item, or the default ball when gamePlayer is null. DEFEND shows the
   * glove choice and needs a non-null gamePlayer for its equipped item. Any other state leaves the
   * screen untouched.
   */
  private void showRound(final GamePlayer gamePlayer, final GameState state) {
    if(state == GameState.SHOOT) {
      defendContainer.setVisibility(View.GONE);
      if(gamePlayer!=null) {
        fieldShoot.setImageDrawable(getResources().getDrawable(GameDrawables.getBallDrawableId(this, gamePlayer.getEquippedItem())));
      } else {
        fieldShoot.setImageResource(R.drawable.ico_game_ball_shoot_default);
      }
      // The prompt is upper-cased with the default locale and given the same k_40 background that
      // the DEFEND prompt uses.
      bigText.setText(getString(R.string.game_shoot_on_goal).toUpperCase());
      bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.k_40));
    } else if(state == GameState.DEFEND) {
      defendContainer.setVisibility(View.VISIBLE);
      gloveDefendLeft.setImageDrawable(getResources().getDrawable(GameDrawables.getGlove1DrawableId(this,
          gamePlayer.getEquippedItem())));
      gloveDefendRight.setImageDrawable(getResources().getDrawable(GameDrawables.getGlove2DrawableId(this,
          gamePlayer.getEquippedItem())));
      fieldShoot.setImageResource(R.drawable.ico_game_11m);
      bigText.setText(getString(R.string.game_defend_goal).toUpperCase());
      bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.k_40));
    }
  }

  /**
   * Paints five slots from the player's attempts: true is a goal, false a save, and slots past the
   * end of the list stay default. For attempts [true, false], slot 0 shows a goal, slot 1 a save
   * and slots 2 to 4 the default circle. Entries past the fifth are not drawn, and slots must hold
   * at least five views.
   */
  private static void paintAttempts(final GamePlayer gamePlayer, final List<ImageView> slots) {
    for(int i=0;i<5;i++) {
      if(gamePlayer.getAttempts().size() > i) {
        if(gamePlayer.getAttempts().get(i)) {
          slots.get(i).setBackgroundResource(R.drawable.score_goal_circle);
        } else {
          slots.get(i).setBackgroundResource(R.drawable.score_defend_circle);
        }
      } else {
          slots.get(i).setBackgroundResource(R.drawable.score_default_circle);
      }
    }
  }

  /**
   * Ob ponastavitvi rundi igre potem, ko pride igralec v igro. Ponastavi prikaz rezultata in zadetkov
   *
   * @param player {@link GamePlayer}
   * @param computer {@link GamePlayer}
   */
  @Override public void onReset(final GamePlayer player, final GamePlayer computer) {
    // Scores show goals as plain integers, formatted with the default locale.
    playerScore.setText(String.format(Locale.getDefault(), "%d", player.getGoals()));
    computerScore.setText(String.format(Locale.getDefault(), "%d", computer.getGoals()));
    for(ImageView playerSlot : playerSlots) {
      playerSlot.setBackgroundResource(R.drawable.score_default_circle);
    }
    for(ImageView computerSlot: computerSlots) {
      computerSlot.setBackgroundResource(R.drawable.score_default_circle);
    }
  }

  @Override protected void onDestroy() {
    // The typing timer and open dialogs go, the controller is left and sound is stopped before the
    // activity is torn down.
    cancelTimeout();
    if(searchingDialog != null) {
      searchingDialog.dismiss();
    }
    if(quitDialog != null) {
      quitDialog.dismiss();
    }
    controller.leave();
    SoundPlayer.stop();
    super.onDestroy();
  }

  /**
   * Dodajanje sporocila v seznam sporocil
   *
   * @param message {@link ScreenMessage}
   */
  @Override public void onMessage(final ScreenMessage message) {
    messages.add(message);
    messageAdapter.notifyDataSetChanged();
    // The scroll is posted to the list so it runs after the data change has been applied to the
    // rows.
    messageList.post(new ScrollToEndRunnable(this));
  }

  @Override public void onOpponentLeft() {
    // runOnUiThread lets this callback come from any thread while the view work happens on the UI
    // thread.
    runOnUiThread(new OpponentLeftRunnable(this));
  }

  @Override
  public void onBackPressed() {
    // Back never closes the game directly; the quit dialog decides.
    showQuitDialog();
  }

  /**
   * Prikaz pogovornega okna za izhod iz igre
   */
  private void showQuitDialog(){
    final View.OnClickListener leaveListener = new LeaveClickListener(this);
    final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.TransparentDialogTheme).create();
    // With both cancel routes off, only the two buttons close the dialog. Positive leaves through
    // LeaveClickListener, and negative just dismisses.
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.setCancelable(false);
    // requestWindowFeature has to come before show(), which creates the window content.
    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_game_quit, null);
    TextView description = (TextView)dialogLayout.findViewById(R.id.description);
    description.setText(getString(R.string.game_exit_text));

    TextView title = (TextView)dialogLayout.findViewById(R.id.title);
    title.setText(getString(R.string.game_exit_title));

    TextView positive = (TextView)dialogLayout.findViewById(R.id.button_positive);
    positive.setOnClickListener(leaveListener);

    TextView negative = (TextView)dialogLayout.findViewById(R.id.button_negative);
    negative.setOnClickListener(new DismissClickListener(alertDialog));
    alertDialog.setView(dialogLayout);
    alertDialog.show();
    // Stored after show so onDestroy and onDisconnected can dismiss it. Each call replaces the
    // stored reference.
    this.quitDialog = alertDialog;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.activity_play_menu, menu);
    final MenuItem menuItem = menu.findItem(R.id.sound);
    Drawable icon;
    // The icon shows the current sound setting and is tinted on a mutated copy, as with the close
    // icon.
    if(AppPreferences.isPlaySound()) {
      icon = getResources().getDrawable(R.drawable.ic_volume_up_48px);
    } else {
      icon = getResources().getDrawable(R.drawable.ic_volume_off_48px);
    }
    //noinspection ResourceAsColor
    icon.mutate().setColorFilter(ContextCompat.getColor(this, R.color.k_ff), PorterDuff.Mode.SRC_ATOP);
    menuItem.setIcon(icon);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      showQuitDialog();
    } else if (itemId == R.id.sound) {
      Drawable icon;
      // The icon is picked from the setting before the toggle, so it already shows the new state.
      // If sound is on now, the off icon is set and then the setting flips to off.
      if(AppPreferences.isPlaySound()) {
        icon = getResources().getDrawable(R.drawable.ic_volume_off_48px);
      } else {
        icon = getResources().getDrawable(R.drawable.ic_volume_up_48px);
      }
      //noinspection ResourceAsColor
      icon.mutate().setColorFilter(ContextCompat.getColor(this, R.color.k_ff), PorterDuff.Mode.SRC_ATOP);
      item.setIcon(icon);
      AppPreferences.togglePlaySound();
    }
    // Every item, handled or not, reports the selection as consumed.
    return true;
  }

  /**
   * Preklici casovnik za pisanje
   */
  final void cancelTimeout() {
    // Removing the callback means "end" is not sent for the cancelled timer. The watcher sends
    // nothing when it reposts either, so a stretch of typing yields one "start" and one "end". In
    // onDestroy, an open session ends with no "end".
    if(timeoutHandler != null) {
      timeoutHandler.removeCallbacks(hideRunnable);
      timeoutHandler = null;
    }
  }

  /**
   * Ko zacnemo igrati eno igro. Prikazemo rundo in bindemo klik akcije na izbiro
   *
   * @param gamePlayer {@link GamePlayer}
   * @param state {@link GameState}
   */
  @Override public final void onActionStarted(final GamePlayer gamePlayer, final GameState state) {
    // Dismisses the searching dialog if it is still open, draws the round for the given state and
    // lets the zones take a choice.
    if(searchingDialog.isShowing()) {
      searchingDialog.dismiss();
    }
    showRound(gamePlayer, state);
    bindZoneClicks();
  }

  /**
   * Klic pri zacetku poteze. Ob tem klicu se zagena animacija streljanja oz. animacija obrambe
   *
   * @param state {@link GameState} SHOOT ali DEFEND
   * @param choice ktero polje streljaš
   * @param player {@link GamePlayer} ki označi polje
   * @param computer {@link GamePlayer}
   */
  @Override public final void onTurn(final GameState state, final int choice, final GamePlayer player,
                                     final GamePlayer computer) {
    // choice indexes defendBalls or shootBalls, so it must be 0 to 4 in either state.
    if (state == GameState.DEFEND) {
      ImageView ball = defendBalls.get(choice);
      Resources res = getResources();
      String equippedItem = player.getEquippedItem();
      int drawableId;
      // Cases 0 to 2 use GameDrawables. Cases 3 and 4 look up a drawable named by glove number and
      // item; for example, item x gives ico_game_glove_4_x. getIdentifier returns 0 when no such
      // drawable exists, which selects the default glove, and a null item goes straight to the
      // default.
      switch (choice) {
        case 0:
          drawableId = GameDrawables.getGlove1DrawableId(GameActivity.this, equippedItem);
          break;
        case 1:
          drawableId = GameDrawables.getGlove2DrawableId(GameActivity.this, equippedItem);
          break;
        case 2:
          drawableId = GameDrawables.getGlove3DrawableId(GameActivity.this, equippedItem);
          break;
        case 3:
          int ico = 0;
          if (equippedItem != null) {
            ico = getResources().getIdentifier("ico_game_glove_4_" + equippedItem, "drawable", getPackageName());
          }
          if (ico == 0) {
            ico = R.drawable.ico_game_glove_4_default;
          }
          drawableId = ico;
          break;
        case 4:
          ico = 0;
          if (equippedItem != null) {
            ico = getResources().getIdentifier("ico_game_glove_5_" + equippedItem, "drawable", getPackageName());
          }
          if (ico == 0) {
            ico = R.drawable.ico_game_glove_5_default;
          }
          drawableId = ico;
          break;
        default:
          drawableId = GameDrawables.getGlove3DrawableId(GameActivity.this, equippedItem);
          break;
      }
      ball.setImageDrawable(res.getDrawable(drawableId));
      ball.setVisibility(View.VISIBLE);
      final Animation fadeIn = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade_in);
      assert fadeIn != null;
      ball.startAnimation(fadeIn);
      // When the glove has faded in, a COMP-type player triggers the local result display, while a
      // PLAYER-type player sends its choice to the controller. Any other type does nothing.
      fadeIn.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationEnd(Animation animation) {
          if(player.getType() == GamePlayer.Type.COMP) {
            showShotResult(GameState.DEFEND, player, computer);
            return;
          }

          if (player.getType() == GamePlayer.Type.PLAYER) {
            controller.sendMove(player.getChoice());
          }
        }

        @Override public void onAnimationRepeat(Animation animation) {}

        @Override public void onAnimationStart(Animation animation) {}
      });

    } else if (state == GameState.SHOOT) {
      ImageView ball = shootBalls.get(choice);
      Resources res = getResources();
      ball.setImageDrawable(res.getDrawable(GameDrawables.getBallDrawableId(GameActivity.this, player.getEquippedItem())));
      ball.setVisibility(View.VISIBLE);
      final Animation fadeIn = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade_in);
      assert fadeIn != null;
      ball.startAnimation(fadeIn);
      // Same split as for defence: PLAYER sends its choice, and COMP shows the result here.
      fadeIn.setAnimationListener(new Animation.AnimationListener() {

        @Override public void onAnimationEnd(Animation animation) {
          if(player.getType() == GamePlayer.Type.PLAYER) {
            controller.sendMove(player.getChoice());
          } else if(player.getType() == GamePlayer.Type.COMP){
            showShotResult(GameState.SHOOT, player, computer);
          }
        }

        @Override public void onAnimationRepeat(Animation animation) {}

        @Override public void onAnimationStart(Animation animation) {}
      });
    }
  }

  /**
   * Prikaz izida strela, nato posodobitev rezultata in priprava naslednje poteze
   */
  private void showShotResult(final GameState state, final GamePlayer player, final GamePlayer opponent) {
    final Animation fadeIn = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade_in);
    assert fadeIn != null;
    // In both states, equal choices mean the shot was stopped and different choices mean a goal.
    // For example, choices 2 and 2 give a save text with the ooh or yeah sound, while 2 and 4 give
    // a goal text with the net sound.
    if (state == GameState.DEFEND) {
      if (player.getChoice() == opponent.getChoice()) {
        bigText.setText(String.format("%s %s", player.getPlayerName(), getString(R.string.saved).toUpperCase()));
        bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.ss_o));
        SoundPlayer.play(GameActivity.this, R.raw.ooh, false);
      } else {
        bigText.setText(getString(R.string.game_goal).toUpperCase());
        bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.sg_c));
        SoundPlayer.play(GameActivity.this, R.raw.net, true);
      }
    } else if (state == GameState.SHOOT){
      if (player.getChoice() == opponent.getChoice()) {
        bigText.setText(getString(R.string.you_saved).toUpperCase());
        bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.sg_c));
        SoundPlayer.play(GameActivity.this, R.raw.yeah, false);
      } else {
        bigText.setText(String.format("%s %s", player.getPlayerName(), getString(R.string.game_scored).toUpperCase()));
        bigTextContainer.setBackgroundColor(ContextCompat.getColor(GameActivity.this, R.color.ss_r1));
        SoundPlayer.play(GameActivity.this, R.raw.net, true);
      }
    }
    // Fade-in then fade-out of the banner; the round is only reset once the fade-out ends.
    bigTextContainer.startAnimation(fadeIn);
    fadeIn.setAnimationListener(new Animation.AnimationListener() {

      @Override public void onAnimationEnd(Animation animation) {
        final Animation fadeOut = AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade_out);
        assert fadeOut != null;
        bigTextContainer.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

          @Override public void onAnimationEnd(Animation animation) {
            // The shooter passed to updateScore is opponent for DEFEND and player for SHOOT.
            // showRound then redraws the same state for opponent.
            if (state == GameState.DEFEND) {
              updateScore(opponent, player);
              showRound(opponent, state);
            } else if(state == GameState.SHOOT) {
              updateScore(player, opponent);
              showRound(opponent, state);
            }
            // Hides every ball and glove and shows all zones before clicks are bound again.
            for(ImageView ball: defendBalls) {
              ball.setVisibility(View.GONE);
            }
            for(ImageView ball: shootBalls) {
              ball.setVisibility(View.GONE);
            }
            for(LinearLayout zone: zoneLayouts) {
              zone.setVisibility(View.VISIBLE);
            }
            bindZoneClicks();
            // busy is cleared only after both fades and the screen reset, and before processQueue.
            // The controller's queue is therefore processed only once the screen is ready for the
            // next move.
            controller.busy = false;
            controller.processQueue();
          }

          @Override public void onAnimationRepeat(Animation animation) {}

          @Override public void onAnimationStart(Animation animation) {}
        });
      }

      @Override public void onAnimationRepeat(Animation animation) {}

      @Override public void onAnimationStart(Animation animation) {}
    });
  }

  /**
   * Strelcu pristeje zadetek, ce izbiri nista enaki, in osvezi prikaz rezultata igralca in racunalnika
   */
  private void updateScore(final GamePlayer shooter, final GamePlayer other) {
    // Sides are decided by the shooter's type. A PLAYER shooter is the human; any other type makes
    // other the human.
    GamePlayer human;
    GamePlayer computer;
    if(shooter.getType() == GamePlayer.Type.PLAYER) {
      human = shooter;
      computer = other;
    } else {
      human = other;
      computer = shooter;
    }
    // When both sides already hold five attempts, both lists are cleared before scoring, so the
    // slots start a new row of five.
    if(human.getAttempts().size() == 5 && computer.getAttempts().size() == 5 ) {
      human.clearAttempts();
      computer.clearAttempts();
    }
    // The shooter gains a goal only when the two choices differ: choices 1 and 3 add 1, and
    // choices 3 and 3 add 0. The human's score and slots are painted on the player side whoever
    // shot.
    shooter.incrementGoals(human.getChoice() == computer.getChoice() ? 0 : 1);
    playerScore.setText(String.format(Locale.getDefault(), "%d", human.getGoals()));
    paintAttempts(human, playerSlots);
    computerScore.setText(String.format(Locale.getDefault(), "%d", computer.getGoals()));
    paintAttempts(computer, computerSlots);
  }

  @Override public final void onOpponentJoined(final GamePlayer player, final GamePlayer computer) {
    if (searchingDialog.isShowing()) {
      searchingDialog.dismiss();
    }
    SoundPlayer.play(this, R.raw.refereewhistle, true);
    // A name equal to "Unknown" is replaced by the localized unknown string. Each flag comes from
    // the country looked up by the player's country value, falling back to the unknown flag when
    // the lookup returns null.
    playerName.setText(player.getPlayerName().equals("Unknown") ? getString(R.string.unknown) : player.getPlayerName());
    MccCountry country = MccCountries.getCountry(player.getCountry());
    if(country!=null) {
      playerFlag.setImageBitmap(FlagCache.getFlagBitmap(this, flagSize, country.getFlag()));
    } else {
      playerFlag.setImageBitmap(FlagCache.getFlagBitmap(this, flagSize, "flag_country_unknown"));
    }
    computerName.setText(computer.getPlayerName().equals("Unknown") ? getString(R.string.unknown) : computer.getPlayerName());
    country = MccCountries.getCountry(computer.getCountry());
    if(country!=null) {
      computerFlag.setImageBitmap(FlagCache.getFlagBitmap(this, flagSize, country.getFlag()));
    } else {
      computerFlag.setImageBitmap(FlagCache.getFlagBitmap(this, flagSize, "flag_country_unknown"));
    }
  }

  @Override public final void onGameEnded(boolean won, final GamePlayer player, final GamePlayer computer) {

    String message = won ? getString(R.string.you_won).toUpperCase() : getString(R.string.you_lost).toUpperCase();
    // The overlay score uses wins, not goals, so wins of 3 and 1 show as "3:1".
    int playerGoals = player.getWins();
    int computerGoals = computer.getWins();
    bigText.setText("");
    // Zone clicks are removed before the overlay appears. The rematch and exit buttons get fresh
    // listeners at each game end.
    unbindZoneClicks();
    againDescription.setText(String.format("%s:", getString(R.string.current_score)));
    againScore.setText(String.format(Locale.getDefault(), "%d:%d", playerGoals, computerGoals));
    againTitle.setText(message);
    againPositive.setOnClickListener(new RematchClickListener(this));
    againNegative.setOnClickListener(new ExitClickListener(this));
    gameAgainView.setVisibility(View.VISIBLE);
    gameAgainView.startAnimation(AnimationUtils.loadAnimation(GameActivity.this, R.anim.fade_in));
  }

  @Override public final void onDisconnected() {
    if(searchingDialog != null && searchingDialog.isShowing()) {
      searchingDialog.dismiss();
    }
    if(quitDialog !=null && quitDialog.isShowing()) {
      quitDialog.dismiss();
    }
    // finish() leads on to onDestroy, which cancels the typing timer, leaves the controller and
    // stops sound.
    finish();
  }
}
