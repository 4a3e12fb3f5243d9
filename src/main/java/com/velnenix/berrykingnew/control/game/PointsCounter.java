/*
 * Scores matched cells, keeping per-wave counts of simple matches and of combo matches, which hold
 * a super gem. addMatches with a list opens a new wave: earlier counts are added to running
 * totals, and the new matches are classified and kept. getPoints then prices a cell from the match
 * that contains it. Later waves score more because the totals grow, until reset clears them.
 */
package com.velnenix.berrykingnew.control.game;

import android.graphics.Point;

import com.velnenix.berrykingnew.model.game.BoardModel;
import com.velnenix.berrykingnew.utils.GameProcessUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class PointsCounter {
    private int numberOfSimpleMatches = 0;
    private int numberOfSimpleMatchesInPreviousWave = 0;
    private int numberOfComboMatches = 0;
    private int numberOfComboMatchesInPreviousWave = 0;
    private int numberOfCurrentWave = 0;
    /**
     * Matches of the current wave; getPoints looks up cells in it, so addMatches must set it
     * first.
     */
    private ArrayList<Match> matches;
    private BoardModel boardModel;

    public PointsCounter(BoardModel boardModel) {

        this.boardModel = boardModel;
    }

    public void addMatches(ArrayList<Match> matches) {
        this.matches = matches;
        updateNumberOfMatches();
    }

    /**
     * Unlike the list version, this overwrites the previous combo count instead of adding to it,
     * and it starts the new wave with one combo.
     */
    public void addMatches() {
        numberOfComboMatchesInPreviousWave = numberOfComboMatches;
        numberOfComboMatches = 1;
        numberOfCurrentWave++;
    }

    /**
     * Simple counts and previous-wave totals are kept.
     */
    public void resetCombos() {
        numberOfCurrentWave = 0;
        numberOfComboMatches = 0;
    }

    public void setNumberOfComboMatches(int numberOfComboMatches) {
        this.numberOfComboMatches = numberOfComboMatches;
    }

    private void updateNumberOfMatches() {
        numberOfCurrentWave++;
        // These are running totals over all earlier waves since the last reset, not just the last
        // wave.
        numberOfSimpleMatchesInPreviousWave += numberOfSimpleMatches;
        numberOfComboMatchesInPreviousWave += numberOfComboMatches;
        numberOfSimpleMatches = 0;
        numberOfComboMatches = 0;
        if (matches != null) {
            for (int i = 0; i < matches.size(); i++) {
                boolean isSuper = isSuper(matches.get(i).getSet());
                if (isSuper) {
                    numberOfComboMatches++;
                    matches.get(i).setSuper(true);
                } else {
                    numberOfSimpleMatches++;
                }

            }
        }

    }

    public int getPoints(int i, int j, boolean isExplosive) {
        int points;
        if (isExplosive) {
            points = 1000;
        } else {
            Point p = new Point(i, j);
            Match match = getMatch(p);
            // A cell in no match, or any cell when no matches are stored, is priced as a combo.
            if (match != null && !match.isSuper()) {
                points = getPointsForSimpleMatch(match);
            } else {
                points = getPointsForComboMatch();
            }
        }
        return points;

    }

    private Match getMatch(Point p) {
        Match match = null;
        if (matches != null) {
            for (int i = 0; i < matches.size(); i++) {
                for (Point point : matches.get(i).getSet()) {
                    if (point.equals(p)) {
                        match = matches.get(i);
                        return match;
                    }
                }
            }
        }
        return match;
    }

    /**
     * A null set counts as not super; one super gem in the set is enough.
     */
    private boolean isSuper(HashSet<Point> match) {
        boolean isSuper = false;
        if (match != null) {
            for (Point point : match) {
                int id = boardModel.getJewels()[point.x][point.y].getID();
                if (GameProcessUtil.isSuperGem(id)) {
                    isSuper = true;
                    return isSuper;
                }
            }
        }

        return isSuper;
    }

    private int getPointsForSimpleMatch(Match match) {
        // First wave, one simple match of three: 1 times 25 times (0 plus 3 minus 1) gives 50.
        return numberOfSimpleMatches * 25 * (numberOfSimpleMatchesInPreviousWave + match.getSet().size() - 1);
    }

    private int getPointsForComboMatch() {
        // One combo match with none before gives 1 times 300 times 1, which is 300.
        return numberOfComboMatches * 300 * (numberOfComboMatchesInPreviousWave + 1);
    }

    public void reset() {
        numberOfCurrentWave = 0;
        numberOfComboMatches = 0;
        numberOfComboMatchesInPreviousWave = 0;
        numberOfSimpleMatches = 0;
        numberOfSimpleMatchesInPreviousWave = 0;
        matches = null;
    }

    public int getNumberOfCurrentWave() {
        return numberOfCurrentWave;
    }

    public void setNumberOfCurrentWave(int numberOfCurrentWave) {
        this.numberOfCurrentWave = numberOfCurrentWave;
    }
}
