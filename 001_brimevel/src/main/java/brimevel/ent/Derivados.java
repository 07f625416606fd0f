package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Derivados extends Productos implements Serializable {


}
