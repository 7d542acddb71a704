package com.talsarel.jukeanator.view;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * Swing panel for the jukebox screen that also acts as its own action, window, mouse and change
 * listener. Most child components are fields so the layout method can place them by absolute
 * bounds.
 */
public final class MP3Jukeboxx extends JPanel
    implements ActionListener, WindowListener, MouseListener, ChangeListener
{
  private JPanel $Ie;

  protected JPanel $Je;

  /**
   * Shared fonts read songFontName during static initialization, so that field must already hold a
   * value when this class is first loaded, or the fonts get the default family.
   */
  public static Font font20pt = new Font(MP3Jukeboxx.songFontName, Font.BOLD, 20);

  public static Font font16pt = new Font (MP3Jukeboxx.songFontName, Font.BOLD, 16);

  public static Font font14pt = new Font (MP3Jukeboxx.songFontName, Font.BOLD, 14);

  public static Font font10pt = new Font (MP3Jukeboxx.songFontName, Font.BOLD, 10);

  public static Font font8pt = new Font (MP3Jukeboxx.songFontName, Font.PLAIN, 8);






  private JPanel $Ue;

  protected JPanel $2e;

  protected JLabel $3e;

  protected JList $nb;

  private JScrollPane $4e;

  private JButton $8e;

  private JButton $9e;

  private JButton $af;






  protected JPanel $bf;

  private JScrollPane $cf;

  protected JTable $db;

  private JLabel $ef;

  private JLabel $ff;

  private JLabel $gf;

  private JButton $hf;

  private JLabel $if;

  private JButton $jf;

  private JLabel $kf;

  private JButton $lf;

  private JLabel $mf;

  private JButton $nf;

  private JLabel $of;

  private JButton $pf;

  private JLabel $qf;

  private JButton $rf;

  private JLabel $sf;

  private JButton $tf;

  private JLabel $uf;

  private JButton $vf;

  private JLabel $wf;

  private JButton $xf;

  private JButton $yf;

  private JButton $zf;






  private JPanel $5f;

  private JTabbedPane $cg;

  protected JList $eg;

  private JScrollPane $fg;

  private JScrollPane $gg;

  private JList $hg;

  private JLabel $ig;

  private JTextField $jg;

  private JLabel $kg;

  protected JSlider $lg;

  private JButton $mg;

  private JButton $ng;

  private JButton $og;

  private JButton $pg;

  private JButton $qg;

  private JButton $rg;

  private JButton $sg;

  private JButton $tg;

  private JButton $ug;

  private JButton $vg;

  private JButton $wg;

  private JButton $xg;

  private JButton $yg;

  private JButton $zg;

  private JButton $Ag;

  private JButton $Bg;

  private JButton $Cg;

  private JLabel $Dg;

  private JCheckBox $Hg;

  private JTextField $Zh;

  private JButton $0h;

  private JButton $1h;

  private JButton $2h;

  private JButton $3h;

  private JButton $4h;

  private JButton $5h;

  private JButton $6h;

  private JButton $7h;

  private JScrollPane $bi;

  private JLabel $ci;

  private JLabel $di;

  private JLabel $ei;

  private JLabel $fi;

  private JLabel $hi;

  private JTextField $ii;

  protected JPanel $ji;

  private JScrollPane $ri = null;

  protected JTable $ui = null;

  private JLabel $wi = null;

  private JLabel $xi = null;

  private JButton $yi = null;

  private JButton $zi = null;

  private JButton $Ai = null;

  private JButton $Bi = null;

  private JButton $Ci = null;

  private JLabel $Di = null;

  private JLabel $Ei = null;

  private JButton $Fi = null;

  private JLabel $Gi = null;

  private JButton $Hi = null;

  private JLabel $Ii = null;

  private JButton $Ji = null;

  private JLabel $Ki = null;

  private JButton $Li = null;

  protected JTextField $Ni = null;

  public static int textFieldHeight;

  private JPanel $Oi;

  private JButton $Pi;

  private JButton $Si;

  private JButton $Ti;

  private JButton $Ui;

  private JButton $Wi;

  private JButton $Xi;

  private JButton $Yi;

  private JButton $Zi;

  private JLabel $0i;

  private JTextField $1i;

  private JButton $2i;

  private JLabel $3i;

  private JPanel $4i;

  protected JLabel $5i;

  private JTextField $6i;

  private JButton $7i;

  private JLabel $8i;

  private JTextField $9i;

  private JButton $Xb;

  private JButton $1b;

  private JLabel $aj;

  private JLabel $bj;

  public AntiAliasedJSlider allArtistsSlider;

  private JLabel $dj;

  protected JTextField $Mb;

  private JLabel $ej;

  private JTextField $Lb;

  private JButton $fj;

  private JButton $gj;

  private JButton $hj;

  private JButton $ij;

  private JLabel $jj;

  private JLabel $kj;

  private JButton $kd;

  private JButton $ld;

  private JButton $md;

  private JButton $nd;

  private JButton $od;

  private JButton $pd;

  private JButton $qd;

  private JButton $rd;

  private JButton $sd;

  private JButton $td;

  private JButton $lj;

  private JButton $mj;

  private JButton $nj;

  /**
   * These switches are boxed Booleans that are unboxed inside if conditions, so each must be
   * assigned before the layout method runs or a NullPointerException is thrown there.
   */
  public static Boolean bHideNumberBtns; //if true, the number buttons are not laid out

  public static Boolean bShowNextBtn; //if true, lay out the Next Song button and text area

  public static Boolean bEnableVetoBtn; //if true, lay out the Veto button

  public static Boolean bDynamicEnglishSpanish;

  public static Boolean bUseBigScrollBars; //if true use enlarged scroll bars

  /**
   * Passed to $Hg together with an x, a width and a y offset during layout; it is created empty
   * and is never null.
   */
  private final List $jk = new ArrayList();

  private static Boolean $tk;



  public static Boolean bEnableSingleClickSelection;

  /**
   * Kept as text and compared with "16" and "14"; it is also parsed as an int when large scroll
   * bars are on, so it must hold digits when that switch is set.
   */
  public static String songFontSize;

  /**
   * Places every component for the current screen. Coordinates are given against a 1024x600 main
   * area with a 167-pixel strip under it, and $Tb receives these base numbers. Runs once the
   * components exist, because nearly every field is dereferenced without a null check.
   */
  protected void $vb()
      {
      trace("setAllComponentBounds()", 0);
      logInfo(
          "Using Screen Res.: " + screenWidth + "x" + screenHeight + " resizeFactor: " +
          dResizeFactor + " aspectRatio: " + dAspectRatio);

      // A resize factor below 1.0 means the screen is smaller than the base layout, so the labels
      // and fields switch to the smaller shared fonts so that their text still fits the reduced
      // bounds.
      if (dResizeFactor < 1.0 ) { //screen smaller than the base layout
        $wi.setFont(font10pt);
        $xi.setFont(font10pt);
        $Ni.setFont(font10pt);
        $Di.setFont(font16pt);

        $Ei.setFont(font14pt);
        $Gi.setFont(font14pt);
        $Ii.setFont(font14pt);
        $Ki.setFont(font14pt);

        $ef.setFont(font20pt);
        $ff.setFont(font20pt);
        $gf.setFont(font20pt);

        $if.setFont(font14pt);
        $kf.setFont(font14pt);
        $mf.setFont(font14pt);
        $of.setFont(font14pt);
        $qf.setFont(font14pt);
        $sf.setFont(font14pt);
        $uf.setFont(font14pt);
        $wf.setFont(font14pt);

        $3e.setFont(font16pt);
        // $aj, $bj and $Zh are null-checked here, unlike the other fields, so this branch still
        // runs when they were never created.
        if ($aj != null) {
          $aj.setFont(font8pt);
        }
        if ($bj != null) {
          $bj.setFont(font8pt);
        }

        $3i.setFont(font10pt);
        $5i.setFont(font10pt);
        $6i.setFont(font10pt);

        $8i.setFont(font10pt);
        $9i.setFont(font10pt);

        $0i.setFont(font10pt);
        $1i.setFont(font10pt);
        $dj.setFont(font10pt);
        $Mb.setFont(font10pt);

        $ej.setFont(font10pt);
        $Lb.setFont(font10pt);

        $ci.setFont(font10pt);
        $Dg.setFont(font10pt);
        $di.setFont(font10pt);
        if ($Zh != null) {
          $Zh.setFont(font10pt);
        }
        $fi.setFont(font10pt);
        $ei.setFont(font10pt);
        $hg.setFont(font10pt);

        // Shorter label text is set for small screens so that it fits the 115- and 100-pixel label
        // widths given below.
        $ig.setText("Queued Song Cnt:");
        $ig.setFont(font10pt);
        $jg.setFont(font10pt);

        $hi.setText("Remaining:");
        $hi.setFont(font10pt);

        $ii.setFont(font10pt);
        $kg.setFont(font10pt);

        $bi.setFont(font10pt);
        $jj.setFont(font8pt);
        $kj.setFont(font8pt);
      }

      // The two main panels overlap at the same spot, and the strip starts at y 603, right under
      // the 600-high area that begins at y 3.
      $Tb($Ie, 0, 3, 1024, 600);
      $Tb($Je, 0, 3, 1024, 600);
      $Tb($Oi, 1, 603, 1022, 167);

      $Tb($Ue, 0, 0, 1024, 600);
      $Tb($ji, 0, 0, 1024, 600);
      $Tb($bf, 0, 0, 1024, 600);
      $Tb($2e, 0, 0, 1024, 600);
      $Tb($5f, 0, 0, 1024, 600);

      $Tb($xi, 5, 304, 90, 20);
      $Tb($Ni, 95, 303, 305, textFieldHeight);
      $Tb($wi, 5, 329, 495, 20);
      $Tb($yi, 10, 250, 90, 50);
      $Tb($zi, 105, 250, 90, 50);
      $Tb($Ai, 200, 250, 90, 50);
      $Tb($Bi, 420, 395, 75, 75);
      $Tb($Ci, 420, 480, 75, 75);
      $Tb($Di, 725, 253, 110, 35);
      $Tb($Fi, 830, 245, 35, 23);
      $Tb($Ei, 865, 242, 75, 23);
      $Tb($Ji, 935, 245, 35, 23);
      $Tb($Ii, 970, 242, 75, 23);
      $Tb($Hi, 830, 275, 35, 23);
      $Tb($Gi, 865, 272, 75, 23);
      $Tb($Li, 935, 275, 35, 23);
      $Tb($Ki, 970, 272, 75, 23);
      // $ri is given bounds here and again a few lines later; only the second call, at 2,350 with
      // size 398x245, is the one that counts. $ui is likewise sized twice, and the later 400x370
      // wins.
      $Tb($ri, 1, 273, 310, 191);

      $Tb($ui, 0, 0, 312, 289);
      $Tb($ri, 2, 350, 398, 245);
      $Tb($3e, 20, 20, 350, 22);
      $Tb($nb, 0, 0, 325, 535);
      $Tb($4e, 25, 50, 325, 535);
      $Tb($8e, 420, 215, 75, 75);
      $Tb($9e, 420, 310, 75, 75);
      $Tb($af, 405, 540, 90, 50);
      $Tb($ef, 15, 325, 125, 30);
      $Tb($ff, 140, 325, 125, 30);
      $Tb($gf, 280, 325, 150, 30);
      $Tb($hf, 15, 355, 35, 50);
      $Tb($if, 50, 352, 100, 50);
      $Tb($jf, 15, 415, 35, 50);
      $Tb($kf, 50, 412, 100, 50);
      $Tb($lf, 140, 355, 35, 50);
      $Tb($mf, 175, 352, 100, 50);
      $Tb($nf, 140, 415, 35, 50);
      $Tb($of, 175, 412, 100, 50);
      $Tb($pf, 280, 355, 35, 50);
      $Tb($qf, 315, 352, 110, 50);
      $Tb($rf, 280, 415, 35, 50);
      $Tb($sf, 315, 412, 110, 50);
      $Tb($tf, 280, 475, 35, 50);
      $Tb($uf, 315, 472, 100, 50);
      $Tb($vf, 280, 535, 35, 50);
      $Tb($wf, 315, 532, 100, 50);
      $Tb($yf, 420, 395, 75, 75);
      $Tb($zf, 420, 480, 75, 75);
      $Tb($xf, 25, 540, 90, 50);

      $Tb($cf, 2, 2, 1021, 295);
      $Tb($db, 0, 0, 510, 594);
      $Tb($ui, 0, 0, 400, 370);
      $Tb($ci, 63, 2, 100, 17);
      $Tb($di, 700, 2, 200, 17);
      $Tb($Dg, 165, 2, 535, 17);
      $Tb($fg, 63, 20, 448, 380);
      $Tb($eg, 0, 0, 510, 594);
      $Tb($cg, 63, 400, 448, 196);
      $Tb($fi, 515, 474, 120, 17);
      $Tb($ei, 805, 4, 175, 17);
      $Tb($bi, 513, 490, 451, 105);

        //the Windows Media Player setup gets a shorter queue list
        if (songPlayer.trim().equalsIgnoreCase("wmp") || songPlayer.toLowerCase().trim().equals(
            "com.talsarel.jukeanator.player.windowsmediaplayermgr")){
          $Tb($hg, 0, 0, 450, 589);
          $Tb($gg, 513, 20, 451, 335);

          // These scaled values are worked out but never used. At a resize factor of 1.5, x would
          // come to (int)(513*1.5) = 769.
          int x = (int) (513 * dResizeFactor);
          int y = (int) (355 * dAspectRatio);
          int width = (int) (451 * dResizeFactor);
          int height = (int) (45 * dAspectRatio);
        } else {
          // Both branches place $hg the same way; only the height of $gg differs, 335 against 380,
          // which leaves a 45-pixel band under the queue list when the wmp player is in use.
          $Tb($hg, 0, 0, 450, 589);
          $Tb($gg, 513, 20, 451, 380);
        }

      $Tb($ig, 513, 410, 115, 17);
      $Tb($jg, 630, 405, 40, 20);
      $Tb($hi, 814, 410, 100, 17);
      $Tb($ii, 914, 405, 50, 20);
      $Tb($kg, 513, 429, 170, 15);
      $Tb($lg, 513, 445, 451, 30);
      $Tb($mg, 970, 0, 48, 48);
      $Tb($ng, 970, 50, 48, 48);
      $Tb($og, 970, 100, 48, 48);
      $Tb($pg, 970, 150, 48, 48);
      $Tb($qg, 970, 200, 48, 48);
      $Tb($rg, 970, 250, 48, 48);
      $Tb($sg, 970, 300, 48, 48);
      $Tb($tg, 970, 350, 48, 48);
      $Tb($ug, 970, 400, 48, 48);
      $Tb($vg, 970, 450, 48, 48);
      $Tb($5h, 970, 500, 48, 48);
      $Tb($6h, 970, 550, 48, 48);
      $Tb($0h, 10, 0, 48, 48);
      $Tb($2h, 10, 50, 48, 48);
      $Tb($wg, 10, 100, 48, 48);
      $Tb($xg, 10, 150, 48, 48);
      $Tb($yg, 10, 200, 48, 48);
      $Tb($zg, 10, 250, 48, 48);
      $Tb($Ag, 10, 300, 48, 48);
      $Tb($1h, 10, 350, 48, 48);
      $Tb($3h, 10, 400, 48, 48);
      $Tb($4h, 10, 450, 48, 48);
      $Tb($7h, 10, 500, 48, 48);
      $Tb($Bg, 10, 550, 48, 48);

      // An lt value above 1 selects the compact strip layout. Any other value, including zero and
      // negatives, takes the else branch, in which lt <= 0 shows $2i in place of the $0i/$1i pair.
      if (lt > 1) {
        $Tb( $Ui, 6, 2, 50, 50);
        $Tb( $Xi, 30, 102, 50, 50);
        $Tb($Xb, 103, 52, 150, 75);
        $Tb($1b, 267, 52, 150, 75);
        $Tb($Yi, 440, 52, 50, 50);
        $Tb($4i, 760, 2, 175, 23);
        $Tb($5i, 0, 7, 175, 11);
        // When single-click selection is on, the field group moves right and $7i/$8i/$9i are
        // always placed, whatever bShowNextBtn says.
        if (bEnableSingleClickSelection) {
          $Tb( $Ti, 507, 11, 50, 50);
          $Tb( $3i, 565, 6, 275, 19);
          $Tb( $6i, 565, 27, 355, textFieldHeight);
          $Tb( $0i, 950, 6, 80, 19);
          $Tb( $1i, 950, 27, 55, textFieldHeight);
          $Tb( $7i, 507, 71, 50, 50);
          $Tb( $8i, 565, 66, 275, 19);
          $Tb( $9i, 565, 87, 355, textFieldHeight);
          $Tb( $lj, 815, 115, 110, 50);
        } else {
          $Tb( $Ti, 467, 2, 50, 50);
          $Tb( $6i, 525, 19, 410, textFieldHeight);
          if( bShowNextBtn )
          {
            $Tb( $7i, 517, 51, 50, 50);
            $Tb( $8i, 575, 52, 280, 15);
            $Tb( $9i, 575, 67, 360, textFieldHeight);
          }
          if( bDynamicEnglishSpanish )
          {
            $Tb( $lj, 517, 102, 110, 50);
          }
          $Tb( $0i, 950, 3, 80, 15);
          $Tb( $1i, 950, 19, 55, textFieldHeight);
        }
        // $tk is unboxed only if bEnableAllArtistsSlider is true, because && short-circuits; when
        // the slider is on, a null $tk throws.
        if (bEnableAllArtistsSlider && $tk) {
          $Hg($jk, 60, 500, 3);
        } else {
          $Hg($jk, 73, 325, 3);
        }
        if (!bEnableAllArtistsSlider) {
          $Tb( $Wi, 30, 52, 50, 50);
          $Tb( $Zi, 440, 102, 50, 50);
          $Tb( $aj, 52, 128, 410, 12);
          $Tb( $bj, 52, 140, 410, 12);
        } else {
          $Tb( $Wi, 40, 62, 50, 50);
          $Tb( $Zi, 430, 62, 50, 50);
          // allArtistsSlider is placed only in the slider branch; in the other branch it keeps
          // whatever bounds it already had.
          $Tb( allArtistsSlider, 82, 128, 356, 25);
          $Tb( $aj, 510, 127, 410, 12);
          $Tb( $bj, 510, 139, 410, 12);
        }
        $Tb($Pi, 965, 100, 50, 50);
        $Tb($kj, 932, 53, 85, 15);
        $Tb($fj, 932, 68, 22, 18);
        $Tb($gj, 954, 68, 22, 18);
        $Tb($hj, 976, 68, 22, 18);
        $Tb($ij, 998, 68, 22, 18);
        $Tb($jj, 932, 85, 85, 15);
        // When the number buttons are hidden, $mj and $nj move left onto the second row and
        // $ej/$Lb move below, so the strip has no gap.
        if (!bHideNumberBtns) {
          $Tb($kd, 515, 52, 50, 50);
          $Tb($ld, 565, 52, 50, 50);
          $Tb($md, 615, 52, 50, 50);
          $Tb($nd, 665, 52, 50, 50);
          $Tb($od, 715, 52, 50, 50);
          $Tb($mj, 765, 52, 110, 50);
          $Tb($pd, 515, 102, 50, 50);
          $Tb($qd, 565, 102, 50, 50);
          $Tb($rd, 615, 102, 50, 50);
          $Tb($sd, 665, 102, 50, 50);
          $Tb($td, 715, 102, 50, 50);
          $Tb($nj, 765, 102, 110, 50);
          $Tb($ej, 880, 52, 150, 15);
          $Tb($Lb, 880, 67, 51, textFieldHeight);
        } else {
          $Tb($ej, 890, 104, 150, 15);
          $Tb($Lb, 890, 119, 51, textFieldHeight);
          $Tb($mj, 637, 102, 110, 50);
          $Tb($nj, 757, 102, 110, 50);
        }
      } else {
        // $Si gets bounds only when either flag is set; otherwise it is left as it was.
        if( bEnableVetoBtn ||  bEnableEnhancedKaraokeMode   )
        {
          $Tb($Si, 454, 11, 50, 50);
        }

        $Tb( $Ui, 6, 11, 50, 50);
        $Tb( $Xi, 30, 115, 50, 50);
        $Tb( $Ti, 467, 11, 50, 50);
        $Tb($Yi, 440, 64, 50, 50);
        $Tb($Xb, 103, 64, 150, 75);
        $Tb($1b, 267, 64, 150, 75);
        if (bEnableAllArtistsSlider && $tk) {
          $Hg($jk, 60, 500, 11);
        } else {
          $Hg($jk, 73, 325, 11);
        }
        if (!bEnableAllArtistsSlider) {
          $Tb( $Wi, 30, 64, 50, 50);
          $Tb( $Zi, 440, 115, 50, 50);
          $Tb( $aj, 52, 137, 410, 12);
          $Tb( $bj, 52, 149, 410, 12);
        } else {
          $Tb( $Wi, 40, 79, 50, 50);
          $Tb( $Zi, 430, 79, 50, 50);
          $Tb( allArtistsSlider, 82, 139, 356, 25);
          $Tb( $aj, 510, 123, 410, 15);
          $Tb( $bj, 510, 139, 410, 15);
        }
        $Tb($4i, 760, 2, 175, 23);
        $Tb($5i, 0, 7, 175, 11);
        $Tb( $3i, 525, 10, 280, 15);
        $Tb( $6i, 525, 27, 410, textFieldHeight);
        $Tb($Pi, 980, 115, 40, 40);
        if (!bHideNumberBtns) {
          $Tb($kd, 515, 65, 50, 50);
          $Tb($ld, 565, 65, 50, 50);
          $Tb($md, 615, 65, 50, 50);
          $Tb($nd, 665, 65, 50, 50);
          $Tb($od, 715, 65, 50, 50);
          $Tb($mj, 765, 65, 110, 50);
          $Tb($pd, 515, 115, 50, 50);
          $Tb($qd, 565, 115, 50, 50);
          $Tb($rd, 615, 115, 50, 50);
          $Tb($sd, 665, 115, 50, 50);
          $Tb($td, 715, 115, 50, 50);
          $Tb($nj, 765, 115, 110, 50);
          if (lt <= 0) {
            $Tb($2i, 950, 10, 70, 40);
          } else {
            $Tb( $0i, 950, 10, 70, 15);
            $Tb( $1i, 950, 27, 55, textFieldHeight);
          }
          $Tb( $ej, 950, 50, 150, 15);
          $Tb( $Lb, 950, 67, 55, textFieldHeight);
          $Tb( $dj, 895, 90, 150, 15);
          $Tb( $Mb, 895, 105, 75, 40);
        } else {
          if( bShowNextBtn )
          {
            $Tb( $7i, 517, 51, 50, 50);
            $Tb( $8i, 575, 50, 280, 15);
            $Tb( $9i, 575, 67, 360, textFieldHeight);
          }
          if( bDynamicEnglishSpanish )
          {
            $Tb( $lj, 517, 100, 110, 50);
          }
          $Tb($mj, 637, 100, 110, 50);
          $Tb($nj, 757, 100, 110, 50);
          if (lt <= 0) {
            $Tb($2i, 950, 10, 70, 40);
          } else {
            $Tb( $0i, 950, 10, 85, 15);
            $Tb( $1i, 950, 27, 55, textFieldHeight);
          }

          $Tb( $ej, 950, 50, 150, 15);
          $Tb( $Lb, 950, 67, 55, textFieldHeight);
          $Tb($4i, 760, 2, 175, 23);
          $Tb($5i, 0, 7, 175, 11);

          if (bEnableSingleClickSelection) {
            $Tb( $Ti, 507, 11, 50, 50);
            $Tb( $3i, 565, 6, 275, 19);
            $Tb( $6i, 565, 27, 355, textFieldHeight);
            $Tb( $7i, 507, 71, 50, 50);
            $Tb( $8i, 565, 66, 275, 19);
            $Tb( $9i, 565, 87, 355, textFieldHeight);
            $Tb( $lj, 815, 115, 110, 50);
            // The x of $dj shifts by 2 pixels for each font step: 927 for size 16, 929 for size
            // 14, and 931 for any other value, null excluded.
            if (songFontSize.equals("16")) {
              $Tb( $dj, 927, 53, 150, 17);
            } else if (songFontSize.equals("14")) {
              $Tb( $dj, 929, 53, 150, 17);
            } else {
              $Tb( $dj, 931, 53, 150, 17);
            }
            $Tb( $Mb, 930, 70, 75, 42);
          } else {
            $Tb( $dj, 895, 90, 150, 15);
            $Tb( $Mb, 895, 105, 75, 40);
          }
        }
      }

    // Scroll-bar thickness grows with the song font: a size of "16" gives 18 + 16 = 34 pixels. A
    // non-numeric size throws NumberFormatException at this point.
    if( bUseBigScrollBars )
    {
      int adjBarSz = 18 + Integer.parseInt( songFontSize );

      // Each bar is fetched, changed and set back on its own pane. The preferred size takes the
      // bar's current length, which can be 0 before the first layout.
      JScrollBar hBar = $ri.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      // Wheel and arrow steps are multiplied by 10 here and by 20 on $cf. On $4e the unit step is
      // set to the block step, so a single arrow click moves a full page.
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $ri.setHorizontalScrollBar( hBar );

      JScrollBar vBar = $ri.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $ri.setVerticalScrollBar( vBar );

      hBar = $4e.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( hBar.getBlockIncrement( ) );
      $4e.setHorizontalScrollBar( hBar );

      vBar = $4e.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( vBar.getBlockIncrement( ) );
      $4e.setVerticalScrollBar( vBar );

      hBar = $cf.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 20 * hBar.getUnitIncrement( ) );
      $cf.setHorizontalScrollBar( hBar );

      vBar = $cf.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 20 * vBar.getUnitIncrement( ) );
      $cf.setVerticalScrollBar( vBar );

      hBar = $fg.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $fg.setHorizontalScrollBar( hBar );
      // Forcing these bars to always show keeps the list width steady, so the enlarged bars never
      // cover rows as they appear and disappear.
      $fg.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );

      vBar = $fg.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $fg.setVerticalScrollBar( vBar );
      $fg.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );

      hBar = $gg.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      hBar.setUnitIncrement( 10 * hBar.getUnitIncrement( ) );
      $gg.setHorizontalScrollBar( hBar );
      $gg.setHorizontalScrollBarPolicy( javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );

      vBar = $gg.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getWidth() ) );
      vBar.setUnitIncrement( 10 * vBar.getUnitIncrement( ) );
      $gg.setVerticalScrollBar( vBar );
      $gg.setVerticalScrollBarPolicy( javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );

      // Only the thickness of $bi changes; its unit increment and policy stay the same.
      hBar = $bi.getHorizontalScrollBar();
      hBar.setPreferredSize( new Dimension( hBar.getWidth(), adjBarSz ) );
      vBar = $bi.getVerticalScrollBar();
      vBar.setPreferredSize( new Dimension( adjBarSz, vBar.getHeight( ) ) );
    }

    // Basic karaoke mode puts the pause and volume controls, with captions, into the bottom strip;
    // enhanced karaoke mode skips this block. The new components are added to $Oi every time this
    // runs, so a second call stacks duplicates.
    if (bKaraokeMode && !bEnableEnhancedKaraokeMode) {
      JLabel pauseRejectLabel = new AntiAliasedJLabel("Pause/Reject", SwingConstants.CENTER);
      $jj.setToolTipText("Pauses/rejects the currently playing song");
      pauseRejectLabel.setForeground(Color.white);
      pauseRejectLabel.setBackground(Color.black);
      pauseRejectLabel.setFont(font10pt);
      $Oi.add(pauseRejectLabel);
      $Tb(pauseRejectLabel, 560, 145, 66, 22);

      // This volume tooltip ends up on the Pause/Reject label.
      pauseRejectLabel.setToolTipText("Increases/decreases the system volume");
      $Tb($fj, 560, 118, 32, 32);
      $Tb($gj, 594, 118, 32, 32);

      // $jj is replaced by a new Volume label here, and the earlier $jj is not removed from its
      // parent.
      $jj = new AntiAliasedJLabel("Volume", SwingConstants.CENTER);
      $jj.setToolTipText("Increases/decreases the system volume");
      $jj.setForeground(Color.white);
      $jj.setBackground(Color.black);
      $jj.setFont(font10pt);
      $Oi.add($jj);
      $Tb($jj, 650, 145, 66, 22);

      $jj.setToolTipText("Increases/decreases the system volume");
      $Tb($hj, 650, 118, 32, 32);
      $Tb($ij, 684, 118, 32, 32);

      if (!bHideKaraokeExitBtn) {
        // The exit button is built here instead of being reused, and this panel handles its
        // clicks.
        $Cg = new JButton(loadIcon("images/exit.gif"));
        $Cg.setBorderPainted(false);
        $Cg.setToolTipText("Exits the jukebox application.");
        $Cg.setEnabled(true);
        $Cg.addActionListener(this);
        $Oi.add($Cg);
        $Tb($Cg, 925, 125, 40, 40);
      }
    }
    trace("setAllComponentBounds()", 1);
  }
}
