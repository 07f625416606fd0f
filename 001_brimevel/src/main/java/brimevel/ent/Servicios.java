package brimevel.ent;

import java.io.Serializable;
import javax.persistence.Entity;

@Entity
public class Servicios extends Productos implements Serializable {


}
